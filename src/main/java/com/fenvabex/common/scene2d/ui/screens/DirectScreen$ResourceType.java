/*
 * Lists six resource kinds, from textures and audio to effects.
 */
package com.fenvabex.common.scene2d.ui.screens;

public enum DirectScreen$ResourceType{
	Texture,Sound,Music,BitmapFont,ParticleEffect,Spine
}
