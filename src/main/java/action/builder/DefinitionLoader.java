package action.builder;

import app.level.entry.ActorDef;
import app.level.entry.EntryContainer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

/**
 * Reads a layout file into definitions. Each element is named after its definition class in
 * app.level.entry (the root is an EntryContainer, EntryGroup nests further elements) and each
 * attribute after a field of that class, e.g.
 * {@code <EntryContainer width="480" height="800"><EntryImage name="bg" drawable="common/bg"/></EntryContainer>}.
 */
public final class DefinitionLoader {

   public static EntryContainer load(String path) {
      return (EntryContainer) read(new XmlReader().parse(Gdx.files.internal(path)));
   }

   private static ActorDef read(XmlReader.Element element) {
      try {
         ActorDef def = (ActorDef) Class.forName("app.level.entry." + element.getName()).getConstructor().newInstance();
         ObjectMap<String, String> attributes = element.getAttributes();
         if (attributes != null) {
            for (ObjectMap.Entry<String, String> attribute : attributes) {
               if (attribute.key.equals("scale")) def.setScale(attribute.value);
               else def.getClass().getField(attribute.key).set(def, attribute.value);
            }
         }
         for (int i = 0; i < element.getChildCount(); i++) {
            ((ArrayList) def.getClass().getField("children").get(def)).add(read(element.getChild(i)));
         }
         return def;
      } catch (ReflectiveOperationException e) {
         throw new GdxRuntimeException("Bad layout element: " + element.getName(), e);
      }
   }
}
