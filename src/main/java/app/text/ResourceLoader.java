/*
 * Maps named resource groups, read from the internal resources.xml file, to lists of resource
 * entries. It hands each entry to the phase loader registered for its type string. A single
 * instance is built lazily: it parses the XML before it is registered with InstanceManager and is
 * then reused by the static dispatch, setLoaded2 and update helpers. A group may also name a
 * supplier class, whose entries are appended each time the group is looked up. Type-to-loader
 * bindings are taken from the asset context's providers at construction, so that context must
 * exist first.
 */
package app.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import app.asset.GameAssets;
import app.asset.InstanceManager;
import assetloader.base.PhaseLoader;
import app.log.Logger2;
import assetloader.entry.ResourceEntry;
import assetloader.tracking.LoadTracker;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResourceLoader implements Disposable {
    /**
     * Keyed by an entry's type attribute; dispatch silently skips entries whose type has no
     * binding here.
     */
    public final HashMap<String, PhaseLoader> typeLoaders = new HashMap<String, PhaseLoader>();
    /**
     * Maps a group name to the entries parsed from XML, in document order. dispose sets it to
     * null, so getAssets must not run after that.
     */
    public HashMap<String, List<ResourceEntry>> groups = new HashMap<String, List<ResourceEntry>>();
    /**
     * Maps a group name to the fully qualified name of a ResourceListSupplier subclass; present
     * only for groups with a resourceLoader attribute.
     */
    public final HashMap<String, String> loaderClasses = new HashMap<String, String>();

    /**
     * Every provider is read from GameAssets' context, so GameAssets must already be set up when
     * the first instance is made.
     */
    public ResourceLoader() {
        PhaseLoader textureLoader = GameAssets.getInstance().context.atlasProvider;
        typeLoaders.put("Texture", textureLoader);

        textureLoader = GameAssets.getInstance().context.textureProvider;
        typeLoaders.put("TextureImage", textureLoader);

        textureLoader = GameAssets.getInstance().context.soundProvider;
        typeLoaders.put("Sound", textureLoader);

        textureLoader = GameAssets.getInstance().context.musicProvider;
        typeLoaders.put("Music", textureLoader);

        textureLoader = GameAssets.getInstance().context.fontProvider;
        typeLoaders.put("BitmapFont", textureLoader);

        textureLoader = GameAssets.getInstance().context.bundleProvider;
        typeLoaders.put("FreeBitmapFont", textureLoader);

        textureLoader = GameAssets.getInstance().context.particleProvider;
        typeLoaders.put("ParticleEffect", textureLoader);

        textureLoader = GameAssets.getInstance().context.spineProvider;
        typeLoaders.put("Spine", textureLoader);

        textureLoader = GameAssets.getInstance().context.actionProvider;
        typeLoaders.put("Action", textureLoader);

        textureLoader = GameAssets.getInstance().context.animationProvider;
        typeLoaders.put("Animation", textureLoader);

        textureLoader = GameAssets.getInstance().context.uiProvider;
        typeLoaders.put("UI", textureLoader);

        textureLoader = GameAssets.getInstance().context.i18nProvider;
        typeLoaders.put("I18N", textureLoader);
    }

    /**
     * The XML is parsed before the instance is published, so callers never see empty groups;
     * synchronized so that concurrent first calls build only one loader.
     */
    public synchronized static ResourceLoader getInstance() {
        ResourceLoader loader = InstanceManager.getInstance(ResourceLoader.class);
        if (null == loader) {
            loader = new ResourceLoader();
            loader.readResourcesXml();
            InstanceManager.addInstance2(loader.getClass(), loader);
        }
        return loader;
    }

    /**
     * Returns true when the group has any entries, even if none of their types had a loader; an
     * unknown group returns false and loads nothing.
     */
    public static boolean dispatch(String entity) {
        ResourceLoader resourceLoader = ResourceLoader.getInstance();
        ArrayList<ResourceEntry> list = resourceLoader.getAssets(entity);
        if (list.size() > 0) {
            for (ResourceEntry resource : list) {
                String type = resource.type;
                PhaseLoader loader = resourceLoader.typeLoaders.get(type);
                if (loader != null) {
                    // Entries are handed over in list order, with the static XML entries before
                    // any supplier entries.
                    loader.load(resource);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Marks every path in the group as loaded in the shared load tracker and removes it from the
     * queued set, without loading anything.
     */
    public static void setLoaded2(String entity) {
        ResourceLoader resourceLoader = ResourceLoader.getInstance();
        List<ResourceEntry> list = resourceLoader.getAssets(entity);
        if (list.size() > 0) {
            for (ResourceEntry resource : list) {
                String path = resource.path;
                AssetContext context = GameAssets.getInstance().context;
                Logger2.debug("setLoaded() - path=" + path);
                LoadTracker tracker = context.loadTracker;
                tracker.loaded.add(path);
                tracker.queued.remove(path);
            }
        }
    }

    /**
     * Runs one update step of the context's asset manager and returns its result unchanged.
     */
    public static boolean update() {
        return GameAssets.getInstance().context.assetManager.update();
    }

    /**
     * Builds a new list on every call, so callers may change it without touching the stored group.
     */
    public ArrayList<ResourceEntry> getAssets(String entity) {
        ArrayList<ResourceEntry> assets = new ArrayList<ResourceEntry>();

        // A group missing from the map contributes nothing here instead of failing.
        List<ResourceEntry> list = groups.get(entity);
        if (list != null) {
            assets.addAll(list);
        }

        // a group may name a class that supplies further entries
        if (loaderClasses.get(entity) != null) {
            String loaderClass = loaderClasses.get(entity);

            ResourceListSupplier loader = null;
            try {
                // The supplier is created anew on every lookup, through its public no-argument
                // constructor.
                Constructor<?> con = Class.forName(loaderClass).getConstructor();
                loader = (ResourceListSupplier) con.newInstance();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (loader != null) {
                List<ResourceEntry> subList = loader.getResources();
                // A null or empty supplier result adds nothing.
                if (subList != null && subList.size() > 0) {
                    assets.addAll(subList);
                }
            }
        }
        return assets;
    }

    /**
     * Expected layout: each child of the root is a group with a required name and an optional
     * resourceLoader. Each child of a group is one entry with required type and path and an
     * optional unload.
     */
    public void readResourcesXml() {
        // Needs Gdx.files, so it can run only after libGDX has started; a missing file or
        // malformed XML throws out of getInstance.
        String xml = Gdx.files.internal("resources.xml").readString();
        XmlReader reader = new XmlReader();
        XmlReader.Element root = reader.parse(xml);
        int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            XmlReader.Element element = root.getChild(i);
            String name = element.getAttribute("name");
            String loaderClass = element.getAttribute("resourceLoader", null);
            ArrayList<ResourceEntry> list = new ArrayList<ResourceEntry>();
            int subCount = element.getChildCount();
            for (int j = 0; j < subCount; j++) {
                XmlReader.Element subElement = element.getChild(j);
                String type = subElement.getAttribute("type");
                String unload = subElement.getAttribute("unload", null);
                String path = subElement.getAttribute("path");

                ResourceEntry entry = new ResourceEntry();
                entry.type = type;
                // A missing unload attribute means true; otherwise Boolean.parseBoolean applies,
                // so "TRUE" gives true and "yes" gives false.
                entry.unload = unload != null ? java.lang.Boolean.parseBoolean(unload) : true;
                entry.path = path;
                // Every attribute, type and path included, is also copied into params as a string;
                // for example, type="Sound" path="a.ogg" gives params {type=Sound, path=a.ogg}.
                ObjectMap<String, String> attributes = subElement.getAttributes();
                HashMap<String, Object> params = new HashMap<String, Object>();
                for (String key : attributes.keys()) {
                    params.put(key, attributes.get(key));
                }
                entry.params = params;
                list.add(entry);
            }
            // A repeated group name replaces the earlier entry list, while an earlier loader class
            // stays unless the later group names its own.
            groups.put(name, list);
            if (loaderClass != null) {
                loaderClasses.put(name, loaderClass);
            }
        }
    }

    @Override
    public void dispose() {
        // Only the group map is released; the type bindings and loader class names stay in place.
        groups = null;
    }

}
