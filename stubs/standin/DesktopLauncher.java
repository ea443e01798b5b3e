/*
 * Desktop stand-in for the phone: starts the game-server stand-in and the HTTP stand-ins (where
 * the production and test settings of assemble.properties point) on this machine, then runs the
 * game's GameAssemblerApplicationListener in libGDX's LWJGL3 backend, 800x480, with plain
 * stand-ins for the device services: SMS composer, phone call, web browser and version update
 * print what they would do; the file picker picks a placeholder PNG; Facebook sign-in is refused;
 * Google purchase answers unpaid; toasts are printed; there is no native countdown, so TimeLeft
 * answers false and the game draws its own. Run from the repo root (assets/ is read from there),
 * with an optional scenario file for the game-server stand-in as argument. The game-server
 * stand-in keeps its accounts in standin-accounts there, beside the game's own local files.
 */
package standin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.game.royal.client.assembler.GameAssembleConfig;
import com.game.royal.client.assembler.GameAssemblerApplicationListener;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DesktopLauncher {

    static final int GAME_SERVER_PORT = 9933;

    // Set by the server switch: the listener is built again and picks the switched configuration.
    static volatile boolean reload;

    public static void main(String[] args) throws Exception {
        GameAssembleConfig production = GameAssembleConfig.load("production");
        GameAssembleConfig test = GameAssembleConfig.load("test");
        GameServerStandIn gameServer = new GameServerStandIn(GAME_SERVER_PORT,
                args.length > 0 ? Paths.get(args[0]) : null, Paths.get("standin-accounts"));
        gameServer.start();
        HttpStandIn http = new HttpStandIn(URI.create(production.getMetaUrl()).getPort(), "localhost",
                gameServer.getPort());
        HttpStandIn testHttp = new HttpStandIn(URI.create(test.getMetaUrl()).getPort(), "localhost",
                gameServer.getPort());
        http.start();
        testHttp.start();
        try {
            do {
                reload = false;
                GameAssemblerApplicationListener listener = listener(production, test);
                listener.setOnFinished(new OnFinished() {
                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onReload() {
                        System.out.println("Server configuration switched: reloading");
                        reload = true;
                        Gdx.app.exit();
                    }
                });
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setTitle("Choi danh bai");
                config.setWindowedMode(800, 480);
                // Lwjgl3Application's constructor runs the window's loop and returns only when the
                // application exits, so the loop builds a new listener and window after each
                // switch.
                new Lwjgl3Application(listener, config);
            } while (reload);
        } finally {
            testHttp.stop();
            http.stop();
            gameServer.stop();
        }
    }

    // The listener with this machine's stand-ins for the device services.
    public static GameAssemblerApplicationListener listener(GameAssembleConfig production, GameAssembleConfig test) {
        return new GameAssemblerApplicationListener(production, test,
                new SMSFeatureChecker() {
                    @Override
                    public boolean hasSMSFeature() {
                        // Fixed true on every machine, though sendSMS below never sends and always
                        // answers false.
                        return true;
                    }
                }, new SMSSender() {
                    @Override
                    public boolean sendSMS(String invoker, String textMsg) {
                        System.out.println("SMS not sent to " + textMsg + ": " + invoker);
                        return false;
                    }

                    @Override
                    public void showSMSWindow(String invoker, String textMsg) {
                        System.out.println("SMS composer, to " + textMsg + ": " + invoker);
                    }
                }, new PhoneCaller() {
                    @Override
                    public void call(String phoneNumber) {
                        System.out.println("Phone call to " + phoneNumber);
                    }
                }, new AvatarFilePicker() {
                    @Override
                    public void browse(AvatarFilePickerCallBack callBack) {
                        try {
                            File file = File.createTempFile("avatar", ".png");
                            file.deleteOnExit();
                            Files.write(file.toPath(), HttpStandIn.png(128, new Color(0x3FA34D)));
                            // Only called on success; when the temp file cannot be written the
                            // callback is never called and only the error is printed.
                            callBack.picked(file.getPath());
                        } catch (IOException e) {
                            System.out.println("File picker: " + e);
                        }
                    }
                }, new VersionUpdater() {
                    @Override
                    public void updateVersion(ServerMetaData metaData) {
                        System.out.println("Version update: " + metaData);
                    }
                }, new Toaster() {
                    @Override
                    public void init() {
                    }

                    @Override
                    public void showLongTimeText(String text) {
                        System.out.println("Toast: " + text);
                    }

                    @Override
                    public void showShortTimeText(String text) {
                        System.out.println("Toast: " + text);
                    }
                }, new TimeLeft() {
                    @Override
                    public void init() {
                    }

                    @Override
                    public boolean showTimeLeftRectangle(int left, int top, int right, int bottom, long time,
                            boolean isTransparent) {
                        return false;
                    }

                    @Override
                    public boolean showTimeLeftCircle(int left, int top, int right, int bottom, float swwpeSize,
                            long time) {
                        return false;
                    }

                    @Override
                    public void toBack() {
                    }

                    @Override
                    public void toFont() {
                    }

                    @Override
                    public void hide() {
                    }

                    @Override
                    public void refresh() {
                    }

                    @Override
                    public void hideCircle() {
                    }
                }, new AudioManager() {
                    @Override
                    public void init() {
                    }

                    @Override
                    public void turnVibrate(boolean isVibrate) {
                        System.out.println("Vibration " + (isVibrate ? "on" : "off"));
                    }

                    @Override
                    public void turnVoice(boolean isVoice) {
                        System.out.println("Sound " + (isVoice ? "on" : "off"));
                    }
                }, null, new FacebookStandIn(), new OnscreenKeyboardHeightValue() {
                    @Override
                    public int getOnscreenKeyboardHeight() {
                        // Fixed 0: no onscreen keyboard height is reported here.
                        return 0;
                    }
                }, null, new WebBrowser() {
                    @Override
                    public void showWeb(String theUrl, String title) {
                        System.out.println("Web page " + title + ": " + theUrl);
                    }

                    @Override
                    public void showApp(String appName, String intent) {
                        System.out.println("App " + appName + ": " + intent);
                    }

                    @Override
                    public void parseUrl(String url) {
                        System.out.println("Web page: " + url);
                    }
                }, new ClientMetaData() {
                    @Override
                    public String getDeviceId_2() {
                        // Fixed answers, the same on every desktop run whatever build is running;
                        // only the model and e-mail vary, taken from the JVM's os.name and
                        // user.name properties.
                        return "desktop-stand-in";
                    }

                    @Override
                    public String getDeviceModel() {
                        return System.getProperty("os.name");
                    }

                    @Override
                    public String getPackage() {
                        return "com.game.gdg";
                    }

                    @Override
                    public String getEmail() {
                        return System.getProperty("user.name") + "@localhost";
                    }

                    @Override
                    public String getVersionCode() {
                        return "2.0.5";
                    }

                    @Override
                    public String getSubcp() {
                        return "gdg";
                    }
                }, null, new GooglePurchaseStandIn());
    }
}
