/*
 * A final subclass with no members of its own, so it reads maps exactly as its parent does.
 */
package com.fenvabex.match3.utils;

public final class DefaultTiledMapDefinitionReader extends TiledMapDefinitionReader {
    
}
