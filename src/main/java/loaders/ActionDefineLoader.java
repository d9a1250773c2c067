/*
 * Asset manager loader that turns one XML action file into an ActionDefine tree in a single
 * synchronous step and declares no dependencies. GameHelpers.runAction later fetches these defines
 * by name from the asset context and builds scene2d actions from them.
 */
package loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.fenvabex.common.uiediter.entry.ActionDefine;

/**
 * Reads an action file: one root &lt;action id="..." type="..."&gt; whose other attributes are its
 * props and whose child &lt;action&gt; elements are its child actions.
 */
public class ActionDefineLoader extends SynchronousAssetLoader<ActionDefine, AssetLoaderParameters<ActionDefine>> {

    public ActionDefineLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ActionDefine load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters<ActionDefine> parameter) {
        return read(new XmlReader().parse(file));
    }

    /**
     * Recurses once per child element, so the define tree has the same nesting as the XML. Props
     * are stored as the raw attribute strings.
     */
    static ActionDefine read(XmlReader.Element element) {
        ActionDefine define = new ActionDefine();
        ObjectMap<String, String> attributes = element.getAttributes();
        for (ObjectMap.Entry<String, String> attribute : attributes) {
            if (attribute.key.equals("id")) {
                define.actionId = attribute.value;
            } else if (attribute.key.equals("type")) {
                // valueOf throws IllegalArgumentException for a type name missing from ActionType,
                // so a misspelt type fails the load. With no type attribute, actionType is not set
                // here.
                define.actionType = ActionDefine.ActionType.valueOf(attribute.value);
            } else {
                define.props.put(attribute.key, attribute.value);
            }
        }
        // Only children named action are read; other child elements are ignored.
        for (XmlReader.Element child : element.getChildrenByName("action")) {
            define.actions.add(read(child));
        }
        return define;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ActionDefine> parameter) {
        // No other assets are needed, so null declares no dependencies.
        return null;
    }
}
