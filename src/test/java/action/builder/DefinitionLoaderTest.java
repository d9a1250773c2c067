package action.builder;

import static org.junit.Assert.assertEquals;

import app.level.entry.ActorDef;
import app.level.entry.EntryContainer;
import app.level.entry.EntryGroup;
import app.level.entry.EntryImage;
import app.level.entry.EntryParticle;
import org.junit.Test;
import testsupport.GdxApp;

public class DefinitionLoaderTest {

    @Test
    public void readsEveryElementIntoItsDefinition() throws Exception {
        EntryContainer root = GdxApp.call(() -> DefinitionLoader.load("ui/test_layout.xml"));
        assertEquals("480", root.width);
        
        EntryGroup group = (EntryGroup) root.children.get(0);
        assertEquals("false", group.transform);
        EntryImage image = (EntryImage) group.children.get(0);
        assertEquals("image", image.name);
        assertEquals("core/blank", image.drawable);
        assertEquals("true", image.flipX);
        StringBuilder kinds = new StringBuilder();
        for (Object child : root.children) {
            kinds.append(child.getClass().getSimpleName()).append(':').append(((ActorDef) child).name).append(' ');
        }
        assertEquals("EntryGroup:group EntryTexture:texture EntrySpineImage:spineImage ImageButtonElementData:imageButton "
                + "FontLabelElementData:fontLabel TextButtonElementData:textButton LocalizedTextButtonElementData:localizedTextButton "
                + "EntryFntLabel:fntLabel EntryBitmapLabel:bitmapLabel LocalizedFntLabelElementData:localizedLabel "
                + "EntryParticle:particle EntryAnimation:animation EntrySpineAnimation:spine PaddedProgressElementData:progressBar "
                + "EntryNode:progress NinePatchProgressElementData:ninePatchBar EntryLabelBase:scoreProgressBar "
                + "BitmapLabelElementData:iconLabel IconButtonElementData:iconButton StyledIconButtonElementData:styledIconButton ",
                kinds.toString());
        EntryParticle particle = (EntryParticle) root.children.get(10);
        assertEquals("2", particle.scale);
        assertEquals("2", ((ActorDef) root.children.get(7)).getScale());
    }
}
