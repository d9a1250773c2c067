/*
 * Turns level element definitions (ActorDef objects whose settings are mostly strings) into
 * scene2d actors. createActor checks the definition's runtime type and builds images, image and
 * label buttons, labels, particles and frame animations inline. It hands spine, progress-bar and
 * icon-button kinds to the create* helpers, and for the two group kinds it recurses into the
 * children. Each builder parses its string fields and falls back to a fixed default when
 * GameHelpers.hasText rejects a field. It fetches drawables, fonts and regions from the GameAssets
 * caches, styles text through applyLabelStyle and calls applyCommonAttributes for name, size,
 * position, scale, touch and tag. The only state kept here is the absoluteTextures map, which
 * every call shares.
 */
package action.builder

import app.asset.GameAssets
import animation.Animation2
import app.data.LabelStyleData
import app.text2.BundleFile
import app.graphics.ButtonColorListener
import app.graphics.FrameLoader
import app.level.entry.ActorDef
import app.level.entry.BitmapLabelElementData
import app.level.entry.EntryAnimation
import app.level.entry.EntryBitmapLabel
import app.level.entry.EntryContainer
import app.level.entry.EntryFntLabel
import app.level.entry.EntryGroup
import app.level.entry.EntryImage
import app.level.entry.EntryLabelBase
import app.level.entry.EntryNode
import app.level.entry.EntryParticle
import app.level.entry.EntrySpineAnimation
import app.level.entry.EntrySpineImage
import app.level.entry.EntryTexture
import app.level.entry.FontLabelElementData
import app.level.entry.IconButtonElementData
import app.level.entry.ImageButtonElementData
import app.level.entry.LocalizedFntLabelElementData
import app.level.entry.LocalizedTextButtonElementData
import app.level.entry.NinePatchProgressElementData
import app.level.entry.PaddedProgressElementData
import app.level.entry.StyledIconButtonElementData
import app.level.entry.TextButtonElementData
import app.text.I18n
import app.ui.anim.AnimationActor
import app.ui.widgets.ButtonActor
import app.ui.widgets.DialogActor
import app.ui.widgets.ImageLabelButton
import app.ui.widgets.NinePatchProgressBar
import app.ui.widgets.ProgressBar
import app.ui.widgets.ProgressBarActor
import app.ui.widgets.SpineActor
import app.ui.widgets.StyledLabel
import app.ui.widgets.TransformBox
import app.ui.widgets.TransformGroup
import app.util.UiHelper
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar
import com.fenvabex.common.scene2d.ui.actors.FntLabel
import kotlin.jvm.internal.GameHelpers

/**
 * Builds scene2d actors from level element definitions.
 */
object ActorFactory {
    /**
     * Textures read from absolute file paths, keyed by the exact path text. Because the map lives
     * in a Kotlin object, it lasts as long as the process and is shared by every createActor call.
     * Two different spellings of the same file become two separate entries.
     */
    private val absoluteTextures = HashMap<String, Texture>()

    /**
     * Builds one actor for a definition, and for the two group kinds also the whole subtree below
     * it. The when tests the types in order and the first match wins, so if one definition class
     * extends another, the more specific branch must stay above the general one. Any type not
     * listed gives null. parent is passed on only so that applyCommonAttributes can centre the
     * actor when x or y is missing.
     */
    fun createActor(elementData: ActorDef, parent: Group?): Actor? {
        val result: Actor? = when (elementData) {
            is EntryContainer -> {
                // EntryContainer builds a TransformGroup and EntryGroup builds a TransformBox.
                // Apart from the actor class, the two branches do the same steps.
                val transformGroup = TransformGroup()
                // Common attributes are applied before any child is built, so the group's width
                // and height are already set when each child centres itself against it. Example:
                // container width "300", child width "100" with no x gives child x = 150 − 50 =
                // 100.
                applyCommonAttributes(elementData, transformGroup, parent)
                // Both group kinds default to transform on. Kotlin's toBoolean returns true only
                // for "true" in any letter case, so a value such as "yes" or "1" turns transform
                // off. The button builders below default to off instead.
                transformGroup.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else true
                )
                // Children are built and added in list order, so later entries are drawn above
                // earlier ones. The cast checks for java.util.ArrayList and throws
                // ClassCastException for any other list class.
                for (child in elementData.children as ArrayList<ActorDef>) {
                    transformGroup.addActor(createActor(child, transformGroup))
                }
                transformGroup
            }
            is EntryGroup -> {
                val group = TransformBox()
                applyCommonAttributes(elementData, group, parent)
                group.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else true
                )
                // Same recursion as the container branch. Each child is given this TransformBox as
                // its parent, so the box's own size, set just above, is what the children centre
                // against.
                for (child in elementData.children as ArrayList<ActorDef>) {
                    group.addActor(createActor(child, group))
                }
                group
            }
            is EntryImage -> {
                // Kotlin's toBoolean gives true only for "true" in any letter case. toInt throws
                // NumberFormatException for text that is not a whole number, such as "2.5" or "
                // 3".
                val flipX = if (GameHelpers.hasText(elementData.flipX)) elementData.flipX.toBoolean() else false
                val flipY = if (GameHelpers.hasText(elementData.flipY)) elementData.flipY.toBoolean() else false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                // When this flag is true, the nine-patch drawable is used even if every inset is
                // 0.
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                // The drawable kind is picked in a fixed order. The nine-patch flag comes first,
                // then any positive inset gives an inset drawable, then an absolute .png or .jpg
                // path, and anything else is a plain cached drawable. Example: ninePatch absent
                // and insetTop "6" call getInsetDrawable with (0, 6, 0, 0). Negative insets count
                // as absent. An absolute path that also has insets or the nine-patch flag goes to
                // stringCache, not to the file system.
                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().stringCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    // absolute image paths are loaded straight from the file system
                    elementData.drawable?.startsWith("/") == true &&
                        (elementData.drawable!!.endsWith(".png") || elementData.drawable!!.endsWith(".jpg")) -> {
                        // Each path's texture is read once and kept for every later element and
                        // rebuild that names it.
                        val texture = absoluteTextures.getOrPut(elementData.drawable!!) { Texture(Gdx.files.absolute(elementData.drawable)) }
                        // The texture is shared, but each image gets its own Sprite and
                        // SpriteDrawable. flipX and flipY are not applied on this path.
                        SpriteDrawable(Sprite(texture))
                    }
                    else -> GameAssets.getInstance().stringCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                // scene2d's Image(Drawable) sizes itself to the drawable's preferred size.
                // applyCommonAttributes uses that size for centring when the element gives no
                // width or height.
                val image = Image(drawable)
                // The colour is checked only for null, not with GameHelpers.hasText. Named colours
                // come back as libGDX constants, and Actor.setColor copies the values into the
                // image's own Color, so the constant itself is never changed.
                elementData.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(elementData, image, parent)
                image
            }
            is EntryTexture -> {
                // Same inset, flip and nine-patch rules as EntryImage, but every drawable comes
                // from textureCache and there is no absolute-path case.
                val flipX = if (GameHelpers.hasText(elementData.flipX)) elementData.flipX.toBoolean() else false
                val flipY = if (GameHelpers.hasText(elementData.flipY)) elementData.flipY.toBoolean() else false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                // The lookup order matches the image branch: the nine-patch flag, then any
                // positive inset, then a plain drawable. Example: insetLeft "4" with ninePatch
                // "false" gives an inset drawable with (4, 0, 0, 0).
                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().textureCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().textureCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().textureCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                val image = Image(drawable)
                elementData.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(elementData, image, parent)
                image
            }
            is EntrySpineImage -> {
                // Same parsing and drawable order as the two branches above, with spineCache as
                // the source. The result is an ordinary scene2d Image, not a skeleton actor;
                // skeleton actors are built by createSkeletonActor.
                val flipX = if (GameHelpers.hasText(elementData.flipX)) elementData.flipX.toBoolean() else false
                val flipY = if (GameHelpers.hasText(elementData.flipY)) elementData.flipY.toBoolean() else false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().spineCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().spineCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().spineCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                // The Image starts at the drawable's preferred size; width and height from the
                // element replace that size later in applyCommonAttributes.
                val image = Image(drawable)
                elementData.color?.let { image.color = parseColor(it) }
                applyCommonAttributes(elementData, image, parent)
                image
            }
            is ImageButtonElementData -> {
                // Image buttons honour flipX and flipY. The label button kinds further down force
                // both flips to false.
                val flipX = if (GameHelpers.hasText(elementData.flipX)) elementData.flipX.toBoolean() else false
                val flipY = if (GameHelpers.hasText(elementData.flipY)) elementData.flipY.toBoolean() else false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().stringCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().stringCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                GameAssets.getInstance()
                val hoverColor = Color.LIGHT_GRAY
                // The drawable becomes the button's up image. The same picture is used whatever
                // the button's state.
                val imageButton = ImageButton(drawable)
                val color = Color()
                // Scaling.stretch makes the inner image fill the button's bounds without keeping
                // its aspect ratio. Those bounds come from the width and height that
                // applyCommonAttributes sets afterwards.
                imageButton.image.setScaling(Scaling.stretch)
                // ButtonColorListener receives the button and LIGHT_GRAY as its hover colour; the
                // colour change on touch is handled there.
                imageButton.addListener(ButtonColorListener(color, imageButton, hoverColor))
                // Transform defaults to false for every button kind. It becomes true only when the
                // field holds "true" in any letter case.
                imageButton.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else false
                )
                // The tint goes to the inner image, not to the button actor, so it does not affect
                // any other children.
                elementData.color?.let { c -> imageButton.image.color = parseColor(c) }
                applyCommonAttributes(elementData, imageButton, parent)
                imageButton
            }
            is FontLabelElementData -> {
                // Label buttons ignore flips, so the drawable is always unflipped. The inset and
                // nine-patch rules are the same as for images.
                val flipX = false
                val flipY = false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().stringCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().stringCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                // createLabel receives the raw text and a white base colour. The styling below may
                // replace that colour if labelColor is set.
                val fontLabel = GameAssets.getInstance().stringCache
                    .createLabel(elementData.font, elementData.text, Color.WHITE)
                // The label is placed inside the button. From here on it is reached again through
                // imageButton.label.
                val imageButton = ImageLabelButton(drawable, fontLabel)
                imageButton.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else false
                )

                // LabelStyleData gathers the text settings for applyLabelStyle. Font scale
                // defaults to 1. Shadow size, smear offsets and outline size default to 0, which
                // leaves the shadow, offsets and outline as the label already has them.
                val styleData = LabelStyleData()
                styleData.color = elementData.labelColor
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.smearX)) elementData.smearX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.smearY)) elementData.smearY.toFloat() else 0f
                styleData.smearColor = elementData.smearColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.outlineSize)) elementData.outlineSize.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.hAlign
                styleData.lineAlign = elementData.vAlign
                // applyLabelStyle needs a FntLabel, so this cast throws ClassCastException if the
                // button's label is another class.
                applyLabelStyle(imageButton.label as FntLabel, styleData)

                val padLeft = if (GameHelpers.hasText(elementData.padLeft)) elementData.padLeft.toFloat() else 0f
                val padTop = if (GameHelpers.hasText(elementData.padTop)) elementData.padTop.toFloat() else 0f
                val padRight = if (GameHelpers.hasText(elementData.padRight)) elementData.padRight.toFloat() else 0f
                val padBottom = if (GameHelpers.hasText(elementData.padBottom)) elementData.padBottom.toFloat() else 0f
                // ImageLabelButton takes padding as left, right, top, bottom; a missing side is 0.
                imageButton.setPadding(padLeft, padRight, padTop, padBottom)
                // imageColor tints only the background picture. The text colour comes from
                // labelColor through applyLabelStyle.
                elementData.imageColor?.let { c -> imageButton.image.color = parseColor(c) }
                applyCommonAttributes(elementData, imageButton, parent)
                imageButton
            }
            is TextButtonElementData -> {
                // Built like FontLabelElementData, except that the label is a StyledLabel made
                // from a font and prepared text rather than from createLabel.
                val flipX = false
                val flipY = false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().stringCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().stringCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                // The label starts white. If labelColor is set, applyLabelStyle replaces that
                // colour with it.
                val labelColor = Color.WHITE
                val labelStyle = Label.LabelStyle(
                    GameAssets.getInstance().stringCache.getFont(elementData.font),
                    labelColor
                )
                // The font from stringCache must be a BundleFile for prepareText; the cast throws
                // otherwise. The text is used as written, not looked up.
                val label = StyledLabel(
                    (labelStyle.font as BundleFile).prepareText(elementData.text.toString()),
                    labelStyle
                )
                // The colour is set on the label actor as well as in its style, so both start out
                // white.
                label.setColor(labelColor)
                // The label goes into the button before it is styled. The styling step then
                // reaches it through imageButton.label.
                val imageButton = ImageLabelButton(drawable, label)
                imageButton.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else false
                )

                val styleData = LabelStyleData()
                styleData.color = elementData.labelColor
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.smearX)) elementData.smearX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.smearY)) elementData.smearY.toFloat() else 0f
                styleData.smearColor = elementData.smearColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.outlineSize)) elementData.outlineSize.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.hAlign
                styleData.lineAlign = elementData.vAlign
                // This cast throws ClassCastException unless the StyledLabel placed in the button
                // is a FntLabel.
                applyLabelStyle(imageButton.label as FntLabel, styleData)

                val padLeft = if (GameHelpers.hasText(elementData.padLeft)) elementData.padLeft.toFloat() else 0f
                val padTop = if (GameHelpers.hasText(elementData.padTop)) elementData.padTop.toFloat() else 0f
                val padRight = if (GameHelpers.hasText(elementData.padRight)) elementData.padRight.toFloat() else 0f
                val padBottom = if (GameHelpers.hasText(elementData.padBottom)) elementData.padBottom.toFloat() else 0f
                imageButton.setPadding(padLeft, padRight, padTop, padBottom)
                elementData.imageColor?.let { c -> imageButton.image.color = parseColor(c) }
                applyCommonAttributes(elementData, imageButton, parent)
                imageButton
            }
            is LocalizedTextButtonElementData -> {
                // Same as TextButtonElementData, except that the text field is treated as a key
                // and looked up before display.
                val flipX = false
                val flipY = false
                val left = if (GameHelpers.hasText(elementData.insetLeft)) elementData.insetLeft.toInt() else 0
                val top = if (GameHelpers.hasText(elementData.insetTop)) elementData.insetTop.toInt() else 0
                val right = if (GameHelpers.hasText(elementData.insetRight)) elementData.insetRight.toInt() else 0
                val bottom = if (GameHelpers.hasText(elementData.insetBottom)) elementData.insetBottom.toInt() else 0
                val isNinePatch = if (GameHelpers.hasText(elementData.ninePatch)) elementData.ninePatch.toBoolean() else false

                val drawable: BaseDrawable = when {
                    isNinePatch -> GameAssets.getInstance().stringCache
                        .getNinePatchDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                        .getInsetDrawable(elementData.drawable, left, top, right, bottom, flipX, flipY)
                    else -> GameAssets.getInstance().stringCache
                        .getDrawable(elementData.drawable, flipX, flipY)
                }

                val labelColor = Color.WHITE
                val font = GameAssets.getInstance().stringCache.getFont(elementData.font)
                // Whatever I18n.get returns is turned into a string with toString before
                // prepareText, so a result of any type still gives text.
                val localizedText = I18n.get(elementData.text)
                val labelStyle = Label.LabelStyle(font, labelColor)
                val label = StyledLabel(
                    (labelStyle.font as BundleFile).prepareText(localizedText.toString()),
                    labelStyle
                )
                label.setColor(labelColor)
                val imageButton = ImageLabelButton(drawable, label)
                imageButton.setTransform(
                    if (GameHelpers.hasText(elementData.transform)) elementData.transform.toBoolean()
                    else false
                )

                val styleData = LabelStyleData()
                styleData.color = elementData.labelColor
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.smearX)) elementData.smearX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.smearY)) elementData.smearY.toFloat() else 0f
                styleData.smearColor = elementData.smearColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.outlineSize)) elementData.outlineSize.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.hAlign
                styleData.lineAlign = elementData.vAlign
                applyLabelStyle(imageButton.label as FntLabel, styleData)

                val padLeft = if (GameHelpers.hasText(elementData.padLeft)) elementData.padLeft.toFloat() else 0f
                val padTop = if (GameHelpers.hasText(elementData.padTop)) elementData.padTop.toFloat() else 0f
                val padRight = if (GameHelpers.hasText(elementData.padRight)) elementData.padRight.toFloat() else 0f
                val padBottom = if (GameHelpers.hasText(elementData.padBottom)) elementData.padBottom.toFloat() else 0f
                imageButton.setPadding(padLeft, padRight, padTop, padBottom)
                elementData.imageColor?.let { c -> imageButton.image.color = parseColor(c) }
                applyCommonAttributes(elementData, imageButton, parent)
                imageButton
            }
            is EntryFntLabel -> {
                // Plain label with no button. Its fields have different names from the button
                // kinds: shadowOffsetX and shadowOffsetY fill smearX and smearY, strokeColor fills
                // smearColor, strokeWidth fills outlineSize, and labelAlign and lineAlign fill the
                // two alignments.
                val fontLabel = GameAssets.getInstance().stringCache
                    .createLabel(elementData.font, elementData.text, Color.WHITE)
                val styleData = LabelStyleData()
                styleData.color = elementData.color
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.shadowOffsetX)) elementData.shadowOffsetX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.shadowOffsetY)) elementData.shadowOffsetY.toFloat() else 0f
                styleData.smearColor = elementData.strokeColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.strokeWidth)) elementData.strokeWidth.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.labelAlign
                styleData.lineAlign = elementData.lineAlign
                // The result of createLabel is passed to applyLabelStyle without a cast, so it is
                // typed as a FntLabel.
                applyLabelStyle(fontLabel, styleData)
                applyCommonAttributes(elementData, fontLabel, parent)
                fontLabel
            }
            is EntryBitmapLabel -> {
                // Passing this StyledLabel straight to applyLabelStyle compiles only because
                // StyledLabel is a FntLabel subtype. Button branches still cast, because their
                // label property has a wider type.
                val color = Color.WHITE
                val labelStyle = Label.LabelStyle(GameAssets.getInstance().stringCache.getFont(elementData.font), color)
                val label = StyledLabel(
                    (labelStyle.font as BundleFile).prepareText(elementData.text.toString()),
                    labelStyle
                )
                label.setColor(color)
                // The field mapping is the same as EntryFntLabel, with the stroke and
                // shadow-offset names. Example: strokeWidth "2" gives an outline of size 2 in the
                // font colour.
                val styleData = LabelStyleData()
                styleData.color = elementData.color
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.shadowOffsetX)) elementData.shadowOffsetX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.shadowOffsetY)) elementData.shadowOffsetY.toFloat() else 0f
                styleData.smearColor = elementData.strokeColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.strokeWidth)) elementData.strokeWidth.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.labelAlign
                styleData.lineAlign = elementData.lineAlign
                applyLabelStyle(label, styleData)
                applyCommonAttributes(elementData, label, parent)
                label
            }
            is LocalizedFntLabelElementData -> {
                // Standalone label whose text field is a key. It goes through I18n.get and then
                // prepareText, and is styled like EntryBitmapLabel.
                val color = Color.WHITE
                val labelStyle = Label.LabelStyle(GameAssets.getInstance().stringCache.getFont(elementData.font), color)
                val localizedText = I18n.get(elementData.text)
                val label = StyledLabel(
                    (labelStyle.font as BundleFile).prepareText(localizedText.toString()),
                    labelStyle
                )
                label.setColor(color)
                val styleData = LabelStyleData()
                styleData.color = elementData.color
                styleData.fontScaleX = if (GameHelpers.hasText(elementData.fontScaleX)) elementData.fontScaleX.toFloat() else 1f
                styleData.fontScaleY = if (GameHelpers.hasText(elementData.fontScaleY)) elementData.fontScaleY.toFloat() else 1f
                styleData.shadowColor = elementData.shadowColor
                styleData.shadowSize = if (GameHelpers.hasText(elementData.shadowSize)) elementData.shadowSize.toFloat() else 0f
                styleData.smearX = if (GameHelpers.hasText(elementData.shadowOffsetX)) elementData.shadowOffsetX.toFloat() else 0f
                styleData.smearY = if (GameHelpers.hasText(elementData.shadowOffsetY)) elementData.shadowOffsetY.toFloat() else 0f
                styleData.smearColor = elementData.strokeColor
                styleData.shadowOption = elementData.shadowOption
                styleData.outlineSize = if (GameHelpers.hasText(elementData.strokeWidth)) elementData.strokeWidth.toFloat() else 0f
                styleData.wrap = if (GameHelpers.hasText(elementData.wrap)) elementData.wrap.toBoolean() else false
                styleData.labelAlign = elementData.labelAlign
                styleData.lineAlign = elementData.lineAlign
                applyLabelStyle(label, styleData)
                applyCommonAttributes(elementData, label, parent)
                label
            }
            is EntryParticle -> {
                // particleName is passed on as it is; only the scale is parsed here.
                val particleName = elementData.particleName
                val scaleText = elementData.scale
                // Only null and "" fall back to 1.0; any other text that is not a number throws
                // NumberFormatException. Example: "0.5" creates the effect at half scale.
                val scale = if (scaleText != null && "" != scaleText) scaleText.toFloat() else 1.0f
                // The actor comes from particleCache.obtain with the name and the scale; every
                // other setting is applied afterwards by applyCommonAttributes.
                val particleActor = GameAssets.getInstance().particleCache.obtain(particleName, scale)
                applyCommonAttributes(elementData, particleActor, parent)
                particleActor
            }
            is EntryAnimation -> {
                val animationName = elementData.animationName
                // Animations loop unless the loop field holds text other than "true" (letter case
                // ignored), which turns looping off.
                val loop = if (GameHelpers.hasText(elementData.loop)) elementData.loop.toBoolean() else true
                val flipX = if (GameHelpers.hasText(elementData.flipX)) elementData.flipX.toBoolean() else false
                val flipY = if (GameHelpers.hasText(elementData.flipY)) elementData.flipY.toBoolean() else false

                // animation definitions are loaded once and kept in the store
                val dataCache = GameAssets.getInstance().soundCache.cache
                var animationData = dataCache[animationName] as Animation2?
                if (animationData == null) {
                    // On a miss, the definition is fetched from the context and stored, so every
                    // later element with this name gets the same Animation2 object.
                    animationData = GameAssets.getInstance().context
                        .get(Animation2::class.java, animationName) as Animation2
                    dataCache[animationName] = animationData
                }
                // Frames are loaded on first use and kept on the shared Animation2. Every actor
                // built from this name therefore shares one array of regions.
                if (animationData.frames == null) {
                    animationData.frames = FrameLoader.loadFrames(animationData)
                }
                val frames = animationData.frames
                val frameDuration = animationData.frameDuration

                val animationActor = AnimationActor()
                animationActor.stateTime = 0f
                // The spread operator copies the shared frames into the Animation's own key-frame
                // array. In libGDX, frameDuration is seconds per frame.
                animationActor.animation = Animation(frameDuration, *frames)
                animationActor.looping = loop
                // The actor takes its size from the first frame, so the frames must hold at least
                // one region or this line throws.
                animationActor.setSize(frames[0].regionWidth.toFloat(), frames[0].regionHeight.toFloat())

                // Only the axes that differ from the actor's current flip flags are flipped.
                // Example: the actor starts unflipped and flipX is "true", so each region is
                // flipped horizontally only.
                val currentFlipX = animationActor.flipX
                if (flipX != currentFlipX || flipY != animationActor.flipY) {
                    val flipXChanged = flipX != currentFlipX
                    val flipYChanged = flipY != animationActor.flipY
                    animationActor.flipX = flipX
                    animationActor.flipY = flipY
                    var animation: Animation<TextureRegion> = animationActor.animation
                    if (flipXChanged || flipYChanged) {
                        // rebuild the animation from flipped copies of its frames
                        val keyFrames = animation.keyFrames
                        val regions = Array(keyFrames.size) { i ->
                            val region = TextureRegion(keyFrames[i])
                            region.flip(flipXChanged, flipYChanged)
                            region
                        }
                        val duration = animation.frameDuration
                        // The rebuilt Animation keeps the original frame duration. Looping is
                        // still controlled by the actor's looping flag set above.
                        animation = Animation(duration, *regions)
                    }
                    animationActor.animation = animation
                }
                applyCommonAttributes(elementData, animationActor, parent)
                animationActor
            }
            is EntrySpineAnimation -> createSkeletonActor(elementData, parent)
            is EntryNode -> createSimpleProgressBar(elementData, parent)
            is EntryLabelBase -> createScaledProgressBar(elementData, parent)
            is NinePatchProgressElementData -> createNinePatchProgressBar(elementData, parent)
            is PaddedProgressElementData -> createPaddedProgressBar(elementData, parent)
            is BitmapLabelElementData -> createFntLabel(elementData, parent)
            is IconButtonElementData -> createIconTextButton(elementData, parent)
            is StyledIconButtonElementData -> createStyledIconButton(elementData, parent)
            else -> null
        }

        // null here means the definition type is not supported; groups pass this value straight to
        // addActor.
        return result
    }

    /**
     * Casts back to NinePatchProgressElementData, so calling it with any other definition throws
     * ClassCastException. Defaults: speed 1, progress 0, every inset 0.
     */
    fun createNinePatchProgressBar(elementData: ActorDef, parent: Group?): NinePatchProgressBar {
        val paddedData = elementData as NinePatchProgressElementData
        val backgroundName = paddedData.background
        val speed = if (GameHelpers.hasText(paddedData.speed)) paddedData.speed.toFloat() else 1.0f
        val progress = if (GameHelpers.hasText(paddedData.progress)) paddedData.progress.toFloat() else 0f
        val pad1 = if (GameHelpers.hasText(paddedData.insetLeft)) paddedData.insetLeft.toInt() else 0
        val pad2 = if (GameHelpers.hasText(paddedData.insetTop)) paddedData.insetTop.toInt() else 0
        val pad3 = if (GameHelpers.hasText(paddedData.insetRight)) paddedData.insetRight.toInt() else 0
        val pad4 = if (GameHelpers.hasText(paddedData.insetBottom)) paddedData.insetBottom.toInt() else 0
        // The default progress type is horizontal. It applies only when the progressType field is
        // rejected by GameHelpers.hasText.
        val defaultType = BaseProgressBar.ProgressType.horizontal
        // valueOf needs an exact constant name and throws IllegalArgumentException for anything
        // else. Only a field that GameHelpers.hasText rejects falls back to horizontal.
        val progressType = if (GameHelpers.hasText(paddedData.progressType)) BaseProgressBar.ProgressType.valueOf(paddedData.progressType)
            else defaultType

        // The background is optional and is checked only for null. The front texture has no such
        // check and is always looked up.
        val backSprite = if (backgroundName == null) null
            else GameAssets.getInstance().stringCache.getRegion(backgroundName)
        val frontSprite = GameAssets.getInstance().stringCache.getRegion(paddedData.texture)

        // The insets are packed in the order left, top, right, bottom.
        val progressBar = NinePatchProgressBar(speed, backSprite, frontSprite, intArrayOf(pad1, pad2, pad3, pad4))
        // Progress is set before the type and colours; each colour is applied only when its field
        // is non-null.
        progressBar.setProgress(progress)
        progressBar.progressType = progressType
        val fillColor = paddedData.fillColor
        if (fillColor != null) progressBar.fillColor = parseColor(fillColor)
        val bgColor = paddedData.backgroundColor
        if (bgColor != null) progressBar.backgroundColor = parseColor(bgColor)
        applyCommonAttributes(paddedData, progressBar, parent)
        return progressBar
    }

    /**
     * Same as the nine-patch bar without insets. Casting to EntryNode throws ClassCastException
     * for any other definition.
     */
    fun createSimpleProgressBar(elementData: ActorDef, parent: Group?): ProgressBar {
        val entryData = elementData as EntryNode
        val backgroundName = entryData.background
        val speed = if (GameHelpers.hasText(entryData.speed)) entryData.speed.toFloat() else 1.0f
        val progress = if (GameHelpers.hasText(entryData.progress)) entryData.progress.toFloat() else 0f
        val defaultType = BaseProgressBar.ProgressType.horizontal
        // valueOf matches exact constant names with letter case, so for example "Horizontal"
        // throws.
        val progressType = if (GameHelpers.hasText(entryData.progressType)) BaseProgressBar.ProgressType.valueOf(entryData.progressType)
            else defaultType

        val backSprite = if (backgroundName == null) null
            else GameAssets.getInstance().stringCache.getRegion(backgroundName)
        val frontSprite = GameAssets.getInstance().stringCache.getRegion(entryData.texture)

        // A ProgressBar gets the speed and both regions; the back region may be null.
        val progressBar = ProgressBar(speed, backSprite, frontSprite)
        progressBar.setProgress(progress)
        progressBar.progressType = progressType
        val fillColor = entryData.fillColor
        if (fillColor != null) progressBar.fillColor = parseColor(fillColor)
        val bgColor = entryData.backgroundColor
        if (bgColor != null) progressBar.backgroundColor = parseColor(bgColor)
        applyCommonAttributes(entryData, progressBar, parent)
        return progressBar
    }

    /**
     * Builds a ButtonActor from a background drawable, an icon and a label, with the text used as
     * written. Throws ClassCastException for anything other than IconButtonElementData.
     */
    fun createIconTextButton(elementData: ActorDef, parent: Group?): ButtonActor {
        val buttonData = elementData as IconButtonElementData
        val flipX = false
        val flipY = false
        val left = if (GameHelpers.hasText(buttonData.insetLeft)) buttonData.insetLeft.toInt() else 0
        val top = if (GameHelpers.hasText(buttonData.insetTop)) buttonData.insetTop.toInt() else 0
        val right = if (GameHelpers.hasText(buttonData.insetRight)) buttonData.insetRight.toInt() else 0
        val bottom = if (GameHelpers.hasText(buttonData.insetBottom)) buttonData.insetBottom.toInt() else 0
        val isNinePatch = if (GameHelpers.hasText(buttonData.ninePatch)) buttonData.ninePatch.toBoolean() else false

        // Background rules are the same as the image branches, with flips fixed to false.
        val drawable: BaseDrawable = when {
            isNinePatch -> GameAssets.getInstance().stringCache
                .getNinePatchDrawable(buttonData.drawable, left, top, right, bottom, flipX, flipY)
            left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                .getInsetDrawable(buttonData.drawable, left, top, right, bottom, flipX, flipY)
            else -> GameAssets.getInstance().stringCache
                .getDrawable(buttonData.drawable, flipX, flipY)
        }

        // The icon uses the single-argument getDrawable, so no insets, nine-patch or flips apply
        // to it.
        val iconDrawable = GameAssets.getInstance().stringCache
            .getDrawable(buttonData.iconName)
        val labelColor = Color.WHITE
        val labelStyle = Label.LabelStyle(
            GameAssets.getInstance().stringCache.getFont(buttonData.font),
            labelColor
        )
        val label = StyledLabel(
            (labelStyle.font as BundleFile).prepareText(buttonData.text.toString()),
            labelStyle
        )
        label.setColor(labelColor)

        // ButtonActor holds all three parts. The label, image and icon are reached again through
        // its properties below.
        val buttonActor = ButtonActor(drawable, iconDrawable, label)
        buttonActor.setTransform(
            if (GameHelpers.hasText(buttonData.transform)) buttonData.transform.toBoolean()
            else false
        )

        val styleData = LabelStyleData()
        styleData.color = buttonData.labelColor
        styleData.fontScaleX = if (GameHelpers.hasText(buttonData.fontScaleX)) buttonData.fontScaleX.toFloat() else 1f
        styleData.fontScaleY = if (GameHelpers.hasText(buttonData.fontScaleY)) buttonData.fontScaleY.toFloat() else 1f
        styleData.shadowColor = buttonData.shadowColor
        styleData.shadowSize = if (GameHelpers.hasText(buttonData.shadowSize)) buttonData.shadowSize.toFloat() else 0f
        styleData.smearX = if (GameHelpers.hasText(buttonData.smearX)) buttonData.smearX.toFloat() else 0f
        styleData.smearY = if (GameHelpers.hasText(buttonData.smearY)) buttonData.smearY.toFloat() else 0f
        styleData.smearColor = buttonData.smearColor
        styleData.shadowOption = buttonData.shadowOption
        styleData.outlineSize = if (GameHelpers.hasText(buttonData.outlineSize)) buttonData.outlineSize.toFloat() else 0f
        styleData.wrap = if (GameHelpers.hasText(buttonData.wrap)) buttonData.wrap.toBoolean() else false
        styleData.labelAlign = buttonData.hAlign
        styleData.lineAlign = buttonData.vAlign
        // The cast throws ClassCastException unless the ButtonActor's label is a FntLabel.
        applyLabelStyle(buttonActor.label as FntLabel, styleData)

        val padLeft = if (GameHelpers.hasText(buttonData.padLeft)) buttonData.padLeft.toFloat() else 0f
        val padTop = if (GameHelpers.hasText(buttonData.padTop)) buttonData.padTop.toFloat() else 0f
        val padRight = if (GameHelpers.hasText(buttonData.padRight)) buttonData.padRight.toFloat() else 0f
        val padBottom = if (GameHelpers.hasText(buttonData.padBottom)) buttonData.padBottom.toFloat() else 0f
        // Padding is given in the order left, right, top, bottom, the same as ImageLabelButton.
        buttonActor.setPadding(padLeft, padRight, padTop, padBottom)
        val iconX = if (GameHelpers.hasText(buttonData.iconX)) buttonData.iconX.toFloat() else 0f
        val iconY = if (GameHelpers.hasText(buttonData.iconY)) buttonData.iconY.toFloat() else 0f
        val iconWidth = if (GameHelpers.hasText(buttonData.iconWidth)) buttonData.iconWidth.toFloat() else 0f
        val iconHeight = if (GameHelpers.hasText(buttonData.iconHeight)) buttonData.iconHeight.toFloat() else 0f
        // Every part of the icon's bounds defaults to 0. Example: iconX "12" and iconY "8" with no
        // size give bounds (12, 8, 0, 0).
        buttonActor.icon.setBounds(iconX, iconY, iconWidth, iconHeight)
        buttonData.imageColor?.let { c -> buttonActor.image.color = parseColor(c) }
        applyCommonAttributes(buttonData, buttonActor, parent)
        return buttonActor
    }

    /**
     * Same as createIconTextButton except that the text is a key looked up with I18n.get. Throws
     * ClassCastException for any other definition type.
     */
    fun createStyledIconButton(elementData: ActorDef, parent: Group?): ButtonActor {
        val buttonData = elementData as StyledIconButtonElementData
        val flipX = false
        val flipY = false
        val left = if (GameHelpers.hasText(buttonData.insetLeft)) buttonData.insetLeft.toInt() else 0
        val top = if (GameHelpers.hasText(buttonData.insetTop)) buttonData.insetTop.toInt() else 0
        val right = if (GameHelpers.hasText(buttonData.insetRight)) buttonData.insetRight.toInt() else 0
        val bottom = if (GameHelpers.hasText(buttonData.insetBottom)) buttonData.insetBottom.toInt() else 0
        val isNinePatch = if (GameHelpers.hasText(buttonData.ninePatch)) buttonData.ninePatch.toBoolean() else false

        val drawable: BaseDrawable = when {
            isNinePatch -> GameAssets.getInstance().stringCache
                .getNinePatchDrawable(buttonData.drawable, left, top, right, bottom, flipX, flipY)
            left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                .getInsetDrawable(buttonData.drawable, left, top, right, bottom, flipX, flipY)
            else -> GameAssets.getInstance().stringCache
                .getDrawable(buttonData.drawable, flipX, flipY)
        }

        val iconDrawable = GameAssets.getInstance().stringCache
            .getDrawable(buttonData.iconName)
        val labelColor = Color.WHITE
        val font = GameAssets.getInstance().stringCache.getFont(buttonData.font)
        // The value from I18n.get goes through toString before prepareText, so the button shows
        // its string form.
        val localizedText = I18n.get(buttonData.text)
        val labelStyle = Label.LabelStyle(font, labelColor)
        val label = StyledLabel(
            (labelStyle.font as BundleFile).prepareText(localizedText.toString()),
            labelStyle
        )
        label.setColor(labelColor)

        val buttonActor = ButtonActor(drawable, iconDrawable, label)
        buttonActor.setTransform(
            if (GameHelpers.hasText(buttonData.transform)) buttonData.transform.toBoolean()
            else false
        )

        val styleData = LabelStyleData()
        styleData.color = buttonData.labelColor
        styleData.fontScaleX = if (GameHelpers.hasText(buttonData.fontScaleX)) buttonData.fontScaleX.toFloat() else 1f
        styleData.fontScaleY = if (GameHelpers.hasText(buttonData.fontScaleY)) buttonData.fontScaleY.toFloat() else 1f
        styleData.shadowColor = buttonData.shadowColor
        styleData.shadowSize = if (GameHelpers.hasText(buttonData.shadowSize)) buttonData.shadowSize.toFloat() else 0f
        styleData.smearX = if (GameHelpers.hasText(buttonData.smearX)) buttonData.smearX.toFloat() else 0f
        styleData.smearY = if (GameHelpers.hasText(buttonData.smearY)) buttonData.smearY.toFloat() else 0f
        styleData.smearColor = buttonData.smearColor
        styleData.shadowOption = buttonData.shadowOption
        styleData.outlineSize = if (GameHelpers.hasText(buttonData.outlineSize)) buttonData.outlineSize.toFloat() else 0f
        styleData.wrap = if (GameHelpers.hasText(buttonData.wrap)) buttonData.wrap.toBoolean() else false
        styleData.labelAlign = buttonData.hAlign
        styleData.lineAlign = buttonData.vAlign
        // The same FntLabel cast rule as the other buttons.
        applyLabelStyle(buttonActor.label as FntLabel, styleData)

        val padLeft = if (GameHelpers.hasText(buttonData.padLeft)) buttonData.padLeft.toFloat() else 0f
        val padTop = if (GameHelpers.hasText(buttonData.padTop)) buttonData.padTop.toFloat() else 0f
        val padRight = if (GameHelpers.hasText(buttonData.padRight)) buttonData.padRight.toFloat() else 0f
        val padBottom = if (GameHelpers.hasText(buttonData.padBottom)) buttonData.padBottom.toFloat() else 0f
        buttonActor.setPadding(padLeft, padRight, padTop, padBottom)
        val iconX = if (GameHelpers.hasText(buttonData.iconX)) buttonData.iconX.toFloat() else 0f
        val iconY = if (GameHelpers.hasText(buttonData.iconY)) buttonData.iconY.toFloat() else 0f
        val iconWidth = if (GameHelpers.hasText(buttonData.iconWidth)) buttonData.iconWidth.toFloat() else 0f
        val iconHeight = if (GameHelpers.hasText(buttonData.iconHeight)) buttonData.iconHeight.toFloat() else 0f
        // Icon bounds are read the same way as in createIconTextButton; any missing value is 0.
        buttonActor.icon.setBounds(iconX, iconY, iconWidth, iconHeight)
        buttonData.imageColor?.let { c -> buttonActor.image.color = parseColor(c) }
        applyCommonAttributes(buttonData, buttonActor, parent)
        return buttonActor
    }

    /**
     * Despite its name, this returns a ButtonActor with a background, an icon and a createLabel
     * label; the text is not localized. Throws ClassCastException for anything other than
     * BitmapLabelElementData.
     */
    fun createFntLabel(elementData: ActorDef, parent: Group?): ButtonActor {
        val labelData = elementData as BitmapLabelElementData
        val flipX = false
        val flipY = false
        val left = if (GameHelpers.hasText(labelData.insetLeft)) labelData.insetLeft.toInt() else 0
        val top = if (GameHelpers.hasText(labelData.insetTop)) labelData.insetTop.toInt() else 0
        val right = if (GameHelpers.hasText(labelData.insetRight)) labelData.insetRight.toInt() else 0
        val bottom = if (GameHelpers.hasText(labelData.insetBottom)) labelData.insetBottom.toInt() else 0
        val isNinePatch = if (GameHelpers.hasText(labelData.ninePatch)) labelData.ninePatch.toBoolean() else false

        val drawable: BaseDrawable = when {
            isNinePatch -> GameAssets.getInstance().stringCache
                .getNinePatchDrawable(labelData.drawable, left, top, right, bottom, flipX, flipY)
            left > 0 || top > 0 || right > 0 || bottom > 0 -> GameAssets.getInstance().stringCache
                .getInsetDrawable(labelData.drawable, left, top, right, bottom, flipX, flipY)
            else -> GameAssets.getInstance().stringCache
                .getDrawable(labelData.drawable, flipX, flipY)
        }

        val iconDrawable = GameAssets.getInstance().stringCache
            .getDrawable(labelData.iconName)
        // The label comes from createLabel with a white base colour, unlike the icon buttons
        // above, which build a StyledLabel from prepared text.
        val fontLabel = GameAssets.getInstance().stringCache
            .createLabel(labelData.font, labelData.text, Color.WHITE)
        val buttonActor = ButtonActor(drawable, iconDrawable, fontLabel)
        buttonActor.setTransform(
            if (GameHelpers.hasText(labelData.transform)) labelData.transform.toBoolean()
            else false
        )

        val styleData = LabelStyleData()
        styleData.color = labelData.labelColor
        styleData.fontScaleX = if (GameHelpers.hasText(labelData.fontScaleX)) labelData.fontScaleX.toFloat() else 1f
        styleData.fontScaleY = if (GameHelpers.hasText(labelData.fontScaleY)) labelData.fontScaleY.toFloat() else 1f
        styleData.shadowColor = labelData.shadowColor
        styleData.shadowSize = if (GameHelpers.hasText(labelData.shadowSize)) labelData.shadowSize.toFloat() else 0f
        styleData.smearX = if (GameHelpers.hasText(labelData.smearX)) labelData.smearX.toFloat() else 0f
        styleData.smearY = if (GameHelpers.hasText(labelData.smearY)) labelData.smearY.toFloat() else 0f
        styleData.smearColor = labelData.smearColor
        styleData.shadowOption = labelData.shadowOption
        styleData.outlineSize = if (GameHelpers.hasText(labelData.outlineSize)) labelData.outlineSize.toFloat() else 0f
        styleData.wrap = if (GameHelpers.hasText(labelData.wrap)) labelData.wrap.toBoolean() else false
        styleData.labelAlign = labelData.hAlign
        styleData.lineAlign = labelData.vAlign
        // The button's label is cast to FntLabel here; the createLabel result is a FntLabel, as
        // the EntryFntLabel branch shows.
        applyLabelStyle(buttonActor.label as FntLabel, styleData)

        val padLeft = if (GameHelpers.hasText(labelData.padLeft)) labelData.padLeft.toFloat() else 0f
        val padTop = if (GameHelpers.hasText(labelData.padTop)) labelData.padTop.toFloat() else 0f
        val padRight = if (GameHelpers.hasText(labelData.padRight)) labelData.padRight.toFloat() else 0f
        val padBottom = if (GameHelpers.hasText(labelData.padBottom)) labelData.padBottom.toFloat() else 0f
        buttonActor.setPadding(padLeft, padRight, padTop, padBottom)
        val iconX = if (GameHelpers.hasText(labelData.iconX)) labelData.iconX.toFloat() else 0f
        val iconY = if (GameHelpers.hasText(labelData.iconY)) labelData.iconY.toFloat() else 0f
        val iconWidth = if (GameHelpers.hasText(labelData.iconWidth)) labelData.iconWidth.toFloat() else 0f
        val iconHeight = if (GameHelpers.hasText(labelData.iconHeight)) labelData.iconHeight.toFloat() else 0f
        // Icon bounds follow the same rule as the other icon buttons; any unset part is 0.
        buttonActor.icon.setBounds(iconX, iconY, iconWidth, iconHeight)
        labelData.imageColor?.let { c -> buttonActor.image.color = parseColor(c) }
        applyCommonAttributes(labelData, buttonActor, parent)
        return buttonActor
    }

    /**
     * Works like createNinePatchProgressBar but builds a ProgressBarActor and sets progress
     * through the property. Casting to PaddedProgressElementData throws for any other definition.
     */
    fun createPaddedProgressBar(elementData: ActorDef, parent: Group?): ProgressBarActor {
        val paddedData = elementData as PaddedProgressElementData
        val backgroundName = paddedData.background
        val speed = if (GameHelpers.hasText(paddedData.speed)) paddedData.speed.toFloat() else 1.0f
        val progress = if (GameHelpers.hasText(paddedData.progress)) paddedData.progress.toFloat() else 0f
        val pad1 = if (GameHelpers.hasText(paddedData.insetLeft)) paddedData.insetLeft.toInt() else 0
        val pad2 = if (GameHelpers.hasText(paddedData.insetTop)) paddedData.insetTop.toInt() else 0
        val pad3 = if (GameHelpers.hasText(paddedData.insetRight)) paddedData.insetRight.toInt() else 0
        val pad4 = if (GameHelpers.hasText(paddedData.insetBottom)) paddedData.insetBottom.toInt() else 0
        val defaultType = BaseProgressBar.ProgressType.horizontal
        val progressType = if (GameHelpers.hasText(paddedData.progressType)) BaseProgressBar.ProgressType.valueOf(paddedData.progressType)
            else defaultType

        val backSprite = if (backgroundName == null) null
            else GameAssets.getInstance().stringCache.getRegion(backgroundName)
        val frontSprite = GameAssets.getInstance().stringCache.getRegion(paddedData.texture)

        // The inset array is in the order left, top, right, bottom, the same as the nine-patch
        // bar.
        val progressBar = ProgressBarActor(speed, backSprite, frontSprite, intArrayOf(pad1, pad2, pad3, pad4))
        progressBar.progress = progress
        progressBar.progressType = progressType
        val fillColor = paddedData.fillColor
        if (fillColor != null) progressBar.fillColor = parseColor(fillColor)
        val bgColor = paddedData.backgroundColor
        if (bgColor != null) progressBar.backgroundColor = parseColor(bgColor)
        applyCommonAttributes(paddedData, progressBar, parent)
        return progressBar
    }

    /**
     * Works like createSimpleProgressBar but builds a DialogActor. Casting to EntryLabelBase
     * throws for any other definition.
     */
    fun createScaledProgressBar(elementData: ActorDef, parent: Group?): DialogActor {
        val labelData = elementData as EntryLabelBase
        val backgroundName = labelData.background
        val speed = if (GameHelpers.hasText(labelData.speed)) labelData.speed.toFloat() else 1.0f
        val progress = if (GameHelpers.hasText(labelData.progress)) labelData.progress.toFloat() else 0f
        val defaultType = BaseProgressBar.ProgressType.horizontal
        val progressType = if (GameHelpers.hasText(labelData.progressType)) BaseProgressBar.ProgressType.valueOf(labelData.progressType)
            else defaultType

        val backSprite = if (backgroundName == null) null
            else GameAssets.getInstance().stringCache.getRegion(backgroundName)
        val frontSprite = GameAssets.getInstance().stringCache.getRegion(labelData.texture)

        // The back region is null when no background is named; the front region is always looked
        // up.
        val progressBar = DialogActor(speed, backSprite, frontSprite)
        progressBar.progress = progress
        progressBar.progressType = progressType
        val fillColor = labelData.fillColor
        if (fillColor != null) progressBar.fillColor = parseColor(fillColor)
        val bgColor = labelData.backgroundColor
        if (bgColor != null) progressBar.backgroundColor = parseColor(bgColor)
        applyCommonAttributes(labelData, progressBar, parent)
        return progressBar
    }

    /**
     * Casts to EntrySpineAnimation, so any other definition throws ClassCastException. sheetName
     * is read from animationName; skinName and currAnimation are read separately.
     */
    fun createSkeletonActor(elementData: ActorDef, parent: Group?): SpineActor {
        val animData = elementData as EntrySpineAnimation
        val skinName = animData.skinName
        val sheetName = animData.animationName
        val loopStr = animData.loop
        val flipXStr = animData.flipX
        val flipYStr = animData.flipY
        // Looping defaults to true; jsonScale defaults to 1.0 and must be a number when set.
        val loop = if (GameHelpers.hasText(loopStr)) loopStr.toBoolean() else true
        val scale = if (GameHelpers.hasText(animData.jsonScale)) animData.jsonScale.toFloat() else 1.0f
        val flipX = if (GameHelpers.hasText(flipXStr)) flipXStr.toBoolean() else false
        val flipY = if (GameHelpers.hasText(flipYStr)) flipYStr.toBoolean() else false

        // animationCache.create builds the actor at the given scale. The flips and the starting
        // animation currAnimation are set inside apply, before any skin change.
        val spineActor = GameAssets.getInstance().animationCache.create(sheetName, scale).apply {
            this.flipX = flipX
            this.flipY = flipY
            this.setAnimation(animData.currAnimation, loop)
        }
        // The skin is changed only when the name is accepted by GameHelpers.hasText and is not
        // exactly "default"; any other name goes to setSkin.
        if (GameHelpers.hasText(skinName) && skinName != "default") {
            spineActor.setSkin(skinName)
        }
        applyCommonAttributes(animData, spineActor, parent)
        return spineActor
    }

    /**
     * Matches exact, case-sensitive names to libGDX Align flags. Unknown text, including "Center"
     * or "top-left", gives bottomLeft, the same as "bottomLeft" itself.
     */
    fun parseAlignment(s: String): Int {
        return when (s) {
            "topLeft" -> Align.topLeft
            "top" -> Align.top
            "topRight" -> Align.topRight
            "left" -> Align.left
            "center" -> Align.center
            "right" -> Align.right
            "bottomRight" -> Align.bottomRight
            "bottom" -> Align.bottom
            "bottomLeft" -> Align.bottomLeft
            else -> Align.bottomLeft
        }
    }

    /**
     * Named colours, in lower case with underscores, return libGDX's shared static Color objects,
     * not copies. Callers must copy a result before changing it. Any other text, such as a hex
     * code, goes to UiHelper.parseColor.
     */
    fun parseColor(colorString: String): Color {
        return when (colorString) {
            "black" -> Color.BLACK
            "blue" -> Color.BLUE
            "clear" -> Color.CLEAR
            "cyan" -> Color.CYAN
            "dark_gray" -> Color.DARK_GRAY
            "gray" -> Color.GRAY
            "green" -> Color.GREEN
            "light_gray" -> Color.LIGHT_GRAY
            "magenta" -> Color.MAGENTA
            "maroon" -> Color.MAROON
            "navy" -> Color.NAVY
            "orange" -> Color.ORANGE
            "pink" -> Color.PINK
            "purple" -> Color.PURPLE
            "red" -> Color.RED
            "teal" -> Color.TEAL
            "white" -> Color.WHITE
            "yellow" -> Color.YELLOW
            else -> UiHelper.parseColor(colorString)
        }
    }

    /**
     * Applies collected text settings to a label in a fixed order. The outline step comes after
     * the shadow step and writes the same fields, so an outline replaces any shadow. Example:
     * shadowSize 2 and outlineSize 1 leave shadowSize at 1, coloured with the font colour.
     */
    fun applyLabelStyle(label: FntLabel, styleData: LabelStyleData) {
        if (GameHelpers.hasText(styleData.color)) {
            // Unlike parseColor above, named colours are not matched here; the text goes straight
            // to UiHelper.parseColor.
            label.color = UiHelper.parseColor(styleData.color)
        }
        // The shadow is drawn through the outline fields. It takes effect only when GameHelpers.hasText accepts
        // the colour and the size is above zero; the callers default the size to 0.
        if (GameHelpers.hasText(styleData.shadowColor) && styleData.shadowSize > 0f) {
            val shadowColor = UiHelper.parseColor(styleData.shadowColor)
            val shadowSize = styleData.shadowSize
            label.shadowColor = shadowColor
            label.shadowSize = shadowSize
            label.shadowEnabled = shadowSize != 0f
        }
        if (GameHelpers.hasText(styleData.smearColor)) {
            // smearColor goes to shadowColorValue, a different field from the shadowColor set just
            // above.
            label.shadowColorValue = UiHelper.parseColor(styleData.smearColor)
        }
        if (GameHelpers.hasText(styleData.shadowOption)) {
            val optionStr = styleData.shadowOption
            // The option is found by comparing each constant's toString with the text. Text that
            // matches none sets shadowOption to null instead of leaving it unchanged.
            label.shadowOption = FntLabel.ShadowOption.values().firstOrNull { it.toString() == optionStr }
        }
        // Only non-zero offsets are written, so a 0 keeps the label's own offset. Example: smearX
        // 3 and smearY 0 change only shadowOffsetX.
        if (styleData.smearX != 0f) {
            label.shadowOffsetX = styleData.smearX
        }
        if (styleData.smearY != 0f) {
            label.shadowOffsetY = styleData.smearY
        }
        val outlineSize = styleData.outlineSize
        if (outlineSize > 0f) {
            // the outline takes the font colour, or the label colour when the style has none
            val fontColor = label.style.fontColor
            // The style's font colour is used when present, otherwise the label's colour. The
            // label's colour may already have been set from styleData.color above.
            label.shadowColor = fontColor ?: label.color
            label.shadowSize = outlineSize
            label.shadowEnabled = outlineSize != 0f
        }
        // Wrap is always written, so an unset wrap field turns wrapping off.
        label.setWrap(styleData.wrap)
        val currentHAlign = label.labelAlign
        val currentVAlign = label.lineAlign
        // Each axis keeps the label's current value unless its field is accepted by
        // GameHelpers.hasText; set text goes through parseAlignment.
        label.setAlignment(
            if (GameHelpers.hasText(styleData.labelAlign)) parseAlignment(styleData.labelAlign) else currentHAlign,
            if (GameHelpers.hasText(styleData.lineAlign)) parseAlignment(styleData.lineAlign) else currentVAlign
        )
        // Font scale is always set. Callers pass 1 for an unset axis, which resets any earlier
        // scale.
        label.setFontScale(styleData.fontScaleX, styleData.fontScaleY)
    }

    /**
     * Settings shared by every element kind. Each field is written only when GameHelpers.hasText accepts it, so
     * unset fields keep the actor's own value.
     */
    fun applyCommonAttributes(elementData: ActorDef, actor: Actor, parent: Actor?) {
        // Each setting below is applied only when GameHelpers.hasText accepts its field.
        if (GameHelpers.hasText(elementData.name)) {
            actor.name = elementData.name
        }
        // Width and height are set before position, so centring and the scale origin use the new
        // size.
        if (GameHelpers.hasText(elementData.width)) {
            actor.width = elementData.width.toFloat()
        }
        if (GameHelpers.hasText(elementData.height)) {
            actor.height = elementData.height.toFloat()
        }
        // without explicit coordinates the actor is centred in its parent
        if (GameHelpers.hasText(elementData.x)) {
            actor.x = elementData.x.toFloat()
        } else if (parent != null) {
            // Example: parent 480×320, actor 100×40, no x and no y gives (190, 140). If x is set
            // but y is not, only y is centred. With no parent and no coordinates, the actor keeps
            // its position.
            actor.x = parent.width / 2f - actor.width / 2f
        }
        if (GameHelpers.hasText(elementData.y)) {
            actor.y = elementData.y.toFloat()
        } else if (parent != null) {
            actor.y = parent.height / 2f - actor.height / 2f
        }
        if (GameHelpers.hasText(elementData.visible)) {
            // Any text other than "true" (letter case ignored) hides the actor.
            actor.isVisible = elementData.visible.toBoolean()
        }
        if (GameHelpers.hasText(elementData.getScale())) {
            // The origin moves to the centre first, so the scale shrinks or grows the actor around
            // its middle. The same factor is used on both axes. Example: width 100 with scale
            // "0.5" draws it 50 wide, centred on the same point.
            actor.setOrigin(actor.width / 2f, actor.height / 2f)
            actor.setScale(elementData.getScale().toFloat())
        }
        if (GameHelpers.hasText(elementData.rotation)) {
            // Rotation is in degrees and turns around the origin the actor has when it is drawn.
            actor.rotation = elementData.rotation.toFloat()
        }
        if (GameHelpers.hasText(elementData.origin)) {
            // An explicit origin replaces the centre origin set for scaling. scene2d's
            // setOrigin(alignment) computes the point from the current width and height.
            actor.setOrigin(parseAlignment(elementData.origin))
        }
        if (GameHelpers.hasText(elementData.touchable)) {
            // Unknown text makes the actor touchable, the same as "enabled".
            actor.touchable = when (elementData.touchable) {
                "enabled" -> Touchable.enabled
                "disabled" -> Touchable.disabled
                "childrenOnly" -> Touchable.childrenOnly
                else -> Touchable.enabled
            }
        }
        if (GameHelpers.hasText(elementData.tag)) {
            // This step runs last, so GameHelpers.runAction receives the actor with its name,
            // size, position, scale and touch settings already set.
            GameHelpers.runAction(actor, elementData.tag)
        }
    }
}
