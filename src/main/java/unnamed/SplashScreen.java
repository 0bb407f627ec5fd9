/*
 * Runs a startup canvas in three phases: an optional timed title logo, a sound on/off prompt
 * answered by the left or right key or a tap in a bottom corner, and a short logo animation timed
 * by frameTable. The constructor loads images and music, makes the canvas current and starts a
 * thread on run. run drives the repaints, and paint chooses what to draw from the static flags
 * that the input handlers change. When the animation ends, the display passes to nextDisplayable
 * and the resources are dropped.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class SplashScreen extends Canvas implements Runnable {
    int screenWidth;
    int screenHeight;
    int initWidth;
    int initHeight;
    MIDlet midlet;
    Displayable nextDisplayable;

// ----- 动画与状态控制 -----
public static boolean soundOn = false;
/**
 * These flags are read by the animation thread and by paint, and written by the key and pointer
 * handlers. animating and waitingForInput start true only when the class loads; the constructor
 * resets only showingLogo.
 */
public static boolean animating = true;
public static boolean showingLogo = true;
public static boolean waitingForInput = true;

public static String resourcePrefix = "";
Image soundButton;//声音询问图片
TitleBundle titleBundle;//标题
/**
 * keyPressed matches against these codes, and pointerReleased passes them in to turn a tap into a
 * key press.
 */
int leftKeyCode = -6;
int rightKeyCode = -7;

// ----- 触屏交互 -----
private boolean touchHeld = false;
private volatile Thread animationThread;
/**
 * Zero means no frame has been timed yet. run then records the time instead of pacing.
 */
long lastFrameTime = 0L;  // 记录上一次帧的时间戳
/**
 * Used twice: as the dwell of most frameTable rows, where the value is copied when the table is
 * built, and as the pacing floor in run, where it is read live.
 */
public static int minFrameMillis = 40;  // 最小帧间隔（毫秒）

// ----- 图像资源 -----
Image logo51Image = null;   // 已加载但未绘制
Image logo52Image = null;   // 已加载但未绘制
Player musicPlayer;         // 背景音乐播放器
int frameCount = 0;
Image publisherLogo = null;
Image background = null;
Image[] logoImages;
/**
 * The index of the current frameTable row. run advances it, and paint uses it to choose which logo
 * to show.
 */
public static int frameIndex = 0;

int[] sliderPositions = new int[]{35, 88, 140};
/**
 * frameTable reads these arrays in its initializer, so they must stay declared above it or the
 * table build would hit a null array.
 */
int[] xOffsets = new int[]{16, 14, 5, 1, -3, -2, 2};
int[] yOffsets = new int[]{16, 12, 2, -8, -12};
int[] levelWidths = new int[]{18, 15, -2, 0};
int margin = 72;

// 每帧第 7 个元素为该帧停留的毫秒数
int[][] frameTable = new int[][]{{2, xOffsets[6], 0, xOffsets[6], 1, xOffsets[6], 500}, {2, xOffsets[2], 0, xOffsets[2], 1, xOffsets[2], minFrameMillis}, {2, xOffsets[1], 0, xOffsets[1], 1, xOffsets[1], minFrameMillis}, {2, xOffsets[0], 0, xOffsets[0], 1, xOffsets[0], minFrameMillis, 2}, {-1, levelWidths[0], -1, levelWidths[0], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[0], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[1], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[2], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[3], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[0], -1, levelWidths[0], minFrameMillis}, {-1, levelWidths[0], 5, levelWidths[1], 5, levelWidths[0], minFrameMillis, 1}, {-1, levelWidths[0], 5, levelWidths[2], 5, levelWidths[1], minFrameMillis}, {5, levelWidths[0], 5, levelWidths[3], 5, levelWidths[2], minFrameMillis}, {5, levelWidths[1], 5, levelWidths[0], 5, levelWidths[3], minFrameMillis}, {5, levelWidths[2], 5, levelWidths[1], 5, levelWidths[0], minFrameMillis}, {5, levelWidths[3], 5, levelWidths[2], 5, levelWidths[1], minFrameMillis}, {5, levelWidths[0], 5, levelWidths[3], 5, levelWidths[2], minFrameMillis}, {5, levelWidths[1], 5, levelWidths[0], 5, levelWidths[3], minFrameMillis}, {5, levelWidths[2], 2, xOffsets[0], 5, levelWidths[0], minFrameMillis}, {5, levelWidths[3], 2, xOffsets[1], 5, levelWidths[1], minFrameMillis}, {5, levelWidths[0], 2, xOffsets[2], 5, levelWidths[2], minFrameMillis}, {5, levelWidths[1], 2, xOffsets[3], 5, levelWidths[3], minFrameMillis}, {5, levelWidths[2], 2, xOffsets[4], 5, levelWidths[0], minFrameMillis}, {5, levelWidths[3], 2, xOffsets[5], 5, levelWidths[1], minFrameMillis}, {3, xOffsets[0], 2, xOffsets[6], 5, levelWidths[2], minFrameMillis}, {3, xOffsets[1], 2, xOffsets[6], 5, levelWidths[3], minFrameMillis}, {3, xOffsets[2], 2, xOffsets[6], 5, levelWidths[0], minFrameMillis}, {3, xOffsets[3], 2, xOffsets[6], 5, levelWidths[1], minFrameMillis}, {3, xOffsets[4], 2, xOffsets[6], 5, levelWidths[2], minFrameMillis}, {3, xOffsets[5], 2, xOffsets[6], 5, levelWidths[3], minFrameMillis}, {4, xOffsets[0], 2, xOffsets[6], 3, xOffsets[6], minFrameMillis}, {4, xOffsets[1], 2, xOffsets[6], 3, xOffsets[6], minFrameMillis}, {4, xOffsets[2], 2, xOffsets[6], 3, xOffsets[6], minFrameMillis}, {4, xOffsets[6], 2, xOffsets[6], 3, xOffsets[6], 1000}};


    public SplashScreen(MIDlet midlet, Displayable nextDisplayable) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        this.nextDisplayable = nextDisplayable;

        // The size is read after full-screen mode is set, and only once. All later layout and hit
        // tests use these stored values.
        initWidth = this.getWidth();
        initHeight = this.getHeight();
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // For example, 34 rows / 2 = 17 frames are played.
        frameCount = this.frameTable.length / 2;

        // 跳过初始标题停留
        showingLogo = false;

        // 加载资源
        loadImages();
        loadMusic();

        // 设置显示并启动动画线程
        Display.getDisplay(this.midlet).setCurrent(this);
        animationThread = new Thread(this);
        animationThread.start();
    }

    // ================= 按键与触屏 =================
    public void keyPressed(int keyCode) {
        // Only the first left or right key counts. Once waitingForInput is false, every later key
        // is ignored. soundOn records the answer: left turns the sound on.
        if (waitingForInput) {
            if (keyCode == leftKeyCode) {
                soundOn = true;
                animating = true;
                waitingForInput = false;
            } else if (keyCode == rightKeyCode) {
                soundOn = false;
                animating = true;
                waitingForInput = false;
            }
        }
    }

    public void keyReleased(int keyCode) {
    }

    /**
     * For example, on a screen 240 wide, a press at x < 80 or x > 160 in the bottom band arms
     * touchHeld.
     */
    protected void pointerPressed(int x, int y) {
        if (waitingForInput && y > screenHeight - 59) {
            if (x < screenWidth / 3) {
                touchHeld = true;
            } else if (x > screenWidth - screenWidth / 3) {
                touchHeld = true;
            } else {
                touchHeld = false;
            }
        }
    }

    /**
     * The side is taken from the release position, not the press position. A press on the left and
     * a release on the right counts as the right key.
     */
    protected void pointerReleased(int x, int y) {
        if (touchHeld) {
            if (x < screenWidth / 3) {
                keyPressed(leftKeyCode);
            } else if (x > screenWidth - screenWidth / 3) {
                keyPressed(rightKeyCode);
            }
        }
    }

    // ================= 绘制 =================
    public void paint(Graphics graphics) {
        // 每次绘制前重置裁剪区域
        graphics.setClip(0, 0, screenWidth, screenHeight);

        if (showingLogo) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(titleBundle.logoImage, screenWidth / 2, screenHeight / 2 - 60, 3);
        }
        else if (waitingForInput) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.drawImage(titleBundle.logoImage, screenWidth / 2, screenHeight / 2 - 60, 3);
            graphics.drawImage(soundButton, 0, screenHeight, 36);
        }
        else if (animating) {
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 0, screenWidth, screenHeight);

            // With frameCount 17, frames 0 to 7 show the publisher logo and frames 8 to 16 show
            // the second logo.
            if (frameIndex < frameCount / 2) {
                graphics.drawImage(publisherLogo, screenWidth / 2, screenHeight / 2, 3);
            } else {
                graphics.drawImage(logoImages[2], screenWidth / 2, screenHeight / 2, 3);
            }
        }
        else {
            graphics.setColor(0);
            // The clip was set to the full screen at the top of paint, so this fills the whole
            // canvas.
            graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
        }
    }
    /**
     * Called from run's finally block. It only clears the stored reference.
     */
    public synchronized void stopThread() {
        if (this.animationThread != null) {
            this.animationThread = null;
        }
    }

    // ================= 动画线程 =================
    public void run() {
        try {
            // The sound prompt is polled every 200 ms until a key or tap clears waitingForInput.
            if (showingLogo) {
                repaint();
                serviceRepaints();
                Thread.sleep(2000);
                showingLogo = false;
            }
            while (waitingForInput) {
                repaint();
                serviceRepaints();
                Thread.sleep(200);
            }
            while (animating) {
                repaint();
                serviceRepaints();
                // The wait comes from column 6 of the current row and is taken before the index
                // advances.
                Thread.sleep(this.frameTable[frameIndex][6]);
                frameIndex++;

                // 帧率控制（最小间隔）
                if (lastFrameTime == 0) {
                    lastFrameTime = System.currentTimeMillis();
                } else {
                    long elapsed = System.currentTimeMillis() - lastFrameTime;
                    if (elapsed < minFrameMillis) {
                        Thread.sleep(minFrameMillis - elapsed);
                    }
                    lastFrameTime = System.currentTimeMillis();
                }

                // Once frame 17 is reached, the loop ends and paint falls through to its black
                // branch.
                if (frameIndex >= frameCount) {
                    animating = false;
                }
            }
        } catch (Exception e) {
        } finally {
            // 动画结束后切换到下一个屏幕并释放资源
            stopThread();
            // With no next screen, the splash stays current and its images and player are kept.
            if (nextDisplayable != null) {
                Display.getDisplay(midlet).setCurrent(nextDisplayable);
                releaseResources();
            }
        }
    }

    // ================= 资源加载 =================
    public void loadImages() {
        // One try covers every load, so the first failure leaves that image and all later ones
        // null. logoImages has six slots, but only slot 2 is filled.
        try {
            titleBundle = ResourceLoader.load((byte)1, titleBundle, "img_title", 4);
            soundButton = Image.createImage(resourcePrefix + "/soundAsk320.png");
            background = Image.createImage(resourcePrefix + "/bg.png");
            logoImages = new Image[6];
            logoImages[2] = Image.createImage(resourcePrefix + "/cosmiclogo.png");
            publisherLogo = Image.createImage(resourcePrefix + "/logo_downjoy.png");
            logo51Image = Image.createImage(resourcePrefix + "/logo51.png");
            logo52Image = Image.createImage(resourcePrefix + "/logo52.png");
        } catch (Exception e) {
        }
    }

    public void loadMusic() {
        try {
            // The stream is looked up through the MIDlet's class, so the path is resolved against
            // the application's resources.
            musicPlayer = Manager.createPlayer(this.midlet.getClass().getResourceAsStream(resourcePrefix + "/sound1.mp3"), "audio/mpeg");
            musicPlayer.realize();
            VolumeControl volumeControl = (VolumeControl)musicPlayer.getControl("VolumeControl");
            if (volumeControl != null) {
                // VolumeControl takes levels from 0 to 100, so 60 sets the volume to 60 percent of
                // maximum. The control may be absent, hence the null check.
                volumeControl.setLevel(60);
            }
        } catch (Exception e) {
        }
    }

    // ================= 资源释放 =================
    public void releaseResources() {
        // 清理图像引用
        titleBundle = null;
        soundButton = null;
        background = null;
        logoImages = null;
        logo51Image = null;
        logo52Image = null;
        // 关闭并释放音乐播放器
        if (musicPlayer != null) {
            musicPlayer.close();
            musicPlayer = null;
        }
    }
}
