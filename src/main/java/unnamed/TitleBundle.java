package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The title art that SplashScreen draws.
 */
public class TitleBundle {
   public Image logoImage;
}
