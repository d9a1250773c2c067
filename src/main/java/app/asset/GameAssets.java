/*
 * Builds and owns the game's asset pipeline. One AssetManager gets a loader for each custom data
 * type, and a per-type provider is set up that shares a single load tracker. A class-to-provider
 * map routes lookups by asset class. Beside that pipeline sit region caches, animation, particle,
 * music and sound stores, and a class-keyed map of extra disposables. One instance lives in
 * InstanceManager, and dispose releases the pipeline, then the stores, then the extra caches.
 */
package app.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.fenvabex.common.uiediter.entry.ActionDefine;

import app.render.AtlasRegionProvider;
import app.render.EmptyAssetSource;
import app.render.SpineRegionProvider;
import app.render.TextureRegionProvider;

import app.text.AssetContext;
import app.text.AssetErrorLogger;
import app.text.LoadedAssets;

import app.text2.BundleFile;

import assetloader.ConfigManager;
import assetloader.EncryptedCombinedTexturePhaseLoader;
import assetloader.EncryptedParticlePhaseLoader;
import assetloader.EncryptedSpinePhaseLoader;
import assetloader.EncryptedTextureAtlasPhaseLoader;
import assetloader.ActionPhaseLoader;
import assetloader.AnimationPhaseLoader;
import assetloader.BundleManager;
import assetloader.FontPhaseLoader;
import assetloader.I18nBundlePhaseLoader;
import assetloader.MusicPhaseLoader;
import assetloader.SoundManager;
import assetloader.UiPhaseLoader;

import collection.SynchronizedMap;

import animation.Animation2;

import app.log.Logger2;

import loaders.ActionDefineLoader;
import loaders.AnimationLoader;
import loaders.BufferedTextureLoader;
import loaders.BundleLoader;
import loaders.ConfigLoader;
import loaders.GroupedAtlasLoader;
import loaders.ManagedTextureLoader;
import loaders.PackedAtlasLoader;
import loaders.ParticleLoader;
import loaders.ReloadableTextureLoader;
import loaders.SkeletonLoader;
import loaders.SpineAssetDataLoader;
import loaders.StreamedTextureLoader;

import spine.data.BufferedTexture;
import spine.data.ConfigFile;
import spine.data.GroupedAtlas;
import spine.data.ManagedTexture;
import spine.data.PackedAtlas;
import spine.data.ParticleEffectWrapper;
import spine.data.ReloadableTexture;
import spine.data.SpineAssetData;
import spine.data.SpineData;
import spine.data.StreamedTexture;

import assetloader.tracking.LoadTracker;

import audio.AudioBridge;

import store.AnimationStore;
import store.CacheStore;
import store.FrameLoader;
import store.MusicStore;
import store.ParticleStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collections of Resources
 */
public final class GameAssets implements Disposable {
    /**
     * One resolver serves every loader registered in the constructor, so all asset paths are read
     * as internal files.
     */
    public static final InternalFileHandleResolver fileResolver = new InternalFileHandleResolver();
    public static final String emptyText = "";
    /**
     * All Cached Resources
     */
    public final HashMap<Class, Disposable> caches = new HashMap<>();
    /**
     * All assets
     */
    public final AssetContext context;
    /**
     * Holds disposables of its own and is released second in dispose, right after the context.
     */
    public final LoadedAssets buffers;
    /**
     * Region lookup backed by atlas regions; ElementSprite fetches element images from it by image
     * name.
     */
    public final CacheStore stringCache;
    /**
     * Region lookup backed by a texture region provider with its own region map.
     */
    public final CacheStore textureCache;
    /**
     * Region lookup backed by a Spine region provider with its own region map.
     */
    public final CacheStore spineCache;
    /**
     * These four stores are disposed in dispose after the context and buffers, in the order
     * declared here.
     */
    public final AnimationStore animationCache;
    public final ParticleStore particleCache;
    public final MusicStore musicCache;
    public final FrameLoader soundCache;
    public static String cacheKey = "0123456789101112";

    /**
     * Order matters here. The tracker must exist before the phase loaders that share it. Every
     * custom loader must be set on the AssetManager before any asset of its type is queued,
     * because libGDX refuses to load a type with no loader.
     */
    public GameAssets() {
        InternalFileHandleResolver resolver = GameAssets.fileResolver;
        AssetContext context = new AssetContext();
        // asset type -> provider
        HashMap providers = new HashMap<>();
        context.providers = providers;
        AssetManager manager = new AssetManager(resolver);
        context.assetManager = manager;
        LoadTracker tracker = new LoadTracker();
        // The reference map and the queued and loaded sets are shared by every phase loader built
        // below.
        tracker.references = new HashMap<>();
        tracker.queued = new HashSet<>();
        tracker.loaded = new HashSet<>();
        context.loadTracker = tracker;
        // Each custom data class gets its own loader, all reading through the same internal
        // resolver.
        manager.setLoader(PackedAtlas.class, new PackedAtlasLoader(resolver));
        manager.setLoader(ReloadableTexture.class, new ReloadableTextureLoader(resolver));
        manager.setLoader(BufferedTexture.class, new BufferedTextureLoader(resolver));
        manager.setLoader(StreamedTexture.class, new StreamedTextureLoader(resolver));
        manager.setLoader(ManagedTexture.class, new ManagedTextureLoader(resolver));
        manager.setLoader(GroupedAtlas.class, new GroupedAtlasLoader(resolver));
        manager.setLoader(ParticleEffectWrapper.class, new ParticleLoader(resolver));
        manager.setLoader(SpineData.class, new SkeletonLoader(resolver));
        manager.setLoader(SpineAssetData.class, new SpineAssetDataLoader(resolver));
        manager.setLoader(ActionDefine.class, new ActionDefineLoader(resolver));
        manager.setLoader(Animation2.class, new AnimationLoader(resolver));
        manager.setLoader(ConfigFile.class, new ConfigLoader(resolver));
        manager.setLoader(BundleFile.class, new BundleLoader(resolver));
        manager.setErrorListener(new AssetErrorLogger());
        // Lets libGDX reload textures owned by this manager when the graphics context is lost.
        Texture.setAssetManager(manager);
        context.textureProvider = new EncryptedCombinedTexturePhaseLoader(manager, tracker);
        context.atlasProvider = new EncryptedTextureAtlasPhaseLoader(manager, tracker);
        context.spineProvider = new EncryptedSpinePhaseLoader(manager, tracker);
        context.particleProvider = new EncryptedParticlePhaseLoader(manager, tracker);
        context.musicProvider = new MusicPhaseLoader(manager, tracker);
        context.soundProvider = new SoundManager(manager, tracker);
        context.fontProvider = new FontPhaseLoader(manager, tracker);
        context.bundleProvider = new BundleManager(manager, tracker);
        context.i18nProvider = new I18nBundlePhaseLoader(manager, tracker);
        context.configProvider = new ConfigManager(manager, tracker);
        context.animationProvider = new AnimationPhaseLoader(manager, tracker);
        context.actionProvider = new ActionPhaseLoader(manager, tracker);
        context.uiProvider = new UiPhaseLoader();
        // Several classes share one provider. Texture, ManagedTexture and StreamedTexture all
        // resolve to the texture provider, and both atlas types resolve to the atlas provider.
        providers.put(Texture.class, context.textureProvider);
        providers.put(ManagedTexture.class, context.textureProvider);
        providers.put(StreamedTexture.class, context.textureProvider);
        providers.put(PackedAtlas.class, context.atlasProvider);
        providers.put(GroupedAtlas.class, context.atlasProvider);
        providers.put(SpineData.class, context.spineProvider);
        providers.put(SpineAssetData.class, context.spineProvider);
        providers.put(ParticleEffect.class, context.particleProvider);
        providers.put(ParticleEffectWrapper.class, context.particleProvider);
        providers.put(Music.class, context.musicProvider);
        providers.put(Sound.class, context.soundProvider);
        providers.put(BitmapFont.class, context.fontProvider);
        providers.put(BundleFile.class, context.bundleProvider);
        providers.put(ActionDefine.class, context.actionProvider);
        providers.put(Animation2.class, context.animationProvider);
        providers.put(ConfigFile.class, context.configProvider);
        providers.put(I18NBundle.class, context.i18nProvider);
        this.context = context;
        // the sounds and music SoundPlayer plays are this context's; InstanceManager disposes it first
        AudioBridge.manager = context;

        LoadedAssets loaded = new LoadedAssets();
        // Six is only the starting capacity; the array grows as more disposables are added.
        loaded.disposables = new Array<>(6);
        buffers = loaded;

        // All three region caches share one empty source, but each has its own provider and region
        // map. A name looked up in one cache therefore never reads another cache's entries.
        EmptyAssetSource source = new EmptyAssetSource();
        AtlasRegionProvider atlasRegions = new AtlasRegionProvider();
        atlasRegions.regionCache = new HashMap<>();
        stringCache = new CacheStore(atlasRegions, source);
        TextureRegionProvider textureRegions = new TextureRegionProvider();
        textureRegions.regionCache = new HashMap<>();
        textureCache = new CacheStore(textureRegions, source);
        SpineRegionProvider spineRegions = new SpineRegionProvider();
        spineRegions.regionCache = new HashMap<>();
        spineCache = new CacheStore(spineRegions, source);

        // Each store gets its maps before it is published through its final field.
        AnimationStore animations = new AnimationStore();
        animations.syncMap = new SynchronizedMap();
        animations.dataCache = new ObjectMap<>();
        animations.nameCache = new ObjectMap<>();
        animationCache = animations;
        ParticleStore particles = new ParticleStore();
        particles.effects = new ObjectMap<>();
        particleCache = particles;
        MusicStore musics = new MusicStore();
        musics.musics = new HashMap<>();
        musicCache = musics;
        FrameLoader sounds = new FrameLoader();
        sounds.cache = new HashMap<>();
        sounds.paths = new HashMap<>();
        soundCache = sounds;
    }

    /**
     * Lazy singleton kept in InstanceManager, so disposeAll also disposes it. The first call
     * builds the whole pipeline, and later calls return the registered object. After disposeAll
     * clears the registry, the next call builds a new one.
     */
    public static GameAssets getInstance() {
        GameAssets instance = InstanceManager.getInstance(GameAssets.class);
        if (instance == null) {
            instance = new GameAssets();
            InstanceManager.addInstance2(GameAssets.class, instance);
        }
        return instance;
    }

    @Override
    public void dispose() {
        // The loading context is released first, then the buffers and the stores, and the extra
        // caches last.
        context.dispose();
        buffers.dispose();
        animationCache.dispose();
        particleCache.dispose();
        musicCache.dispose();
        soundCache.dispose();

        // 释放原有资源
        Logger2.d("Dispose Caches[" + caches.size() + "]");
        try {
            // Iterates over a copy, so a dispose that changes caches cannot break the loop. Each
            // entry has its own try, so one failing dispose does not stop the rest, and null
            // entries are skipped.
            Set<Map.Entry<Class, Disposable>> entries = new HashSet<>(caches.entrySet());
            for (Map.Entry<Class, Disposable> e : entries) {
                Logger2.d("Dispose[" + e.getKey() + "]:[" + e.getValue() + "]");
                if (null != e.getValue()) {
                    try {
                        e.getValue().dispose();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The map is emptied even when some disposes threw, so it holds no released objects
        // afterwards.
        caches.clear();
    }
}
