package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Reads the game's resources from the root of the jar.
 */
public class ResourceLoader {
   /**
    * Null when the resource is missing.
    */
   public static final InputStream openResource(String name) {
      return ResourceLoader.class.getResourceAsStream("/" + name);
   }

   /**
    * Loads name + ".png" into the bundle's logo, creating the bundle when it is null. The type and
    * count are the caller's description of the art; a title is one image, so neither changes it.
    */
   public static final TitleBundle load(byte type, TitleBundle bundle, String name, int count) throws IOException {
      if(bundle == null) {
         bundle = new TitleBundle();
      }

      bundle.logoImage = Image.createImage("/" + name + ".png");
      return bundle;
   }
}
