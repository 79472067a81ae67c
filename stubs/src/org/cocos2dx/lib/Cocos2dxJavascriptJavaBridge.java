// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge (native in libcocos2djs.so, not served). There is
// no JS engine: a script is logged and answers 0, except the picture-book player's own calls, which a small
// stand-in book (StandInBook) acts out the way the JS player does: AniBookPlayer.create().setBookPath(..)
// .setPublisher(..).setAutoPlay(..)[...].play() loads the book (its pages are the files page<N>.* in the book folder) and
// reports start, first page and page flips through the JS-to-Java bridge (static methods of the app's
// com.jaltetro.huiben.player.CocosHelper, called by reflection as jsb.reflection.callStaticMethod does); in auto play
// it turns a page every PAGE_MS and reports completion after the last one. The "anibook_player_exit" event stops
// it. The player's native controls (PlayerHelper, libanibook) and the Sherlock player's script controls
// (SherlockPlayController.getInstance().nextPage() ...) reach the same book.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJsBridge";
    private static final Pattern PLAY = Pattern.compile(
            "AniBookPlayer\\.create\\(\\)\\.setBookPath\\(\"((?:[^\"\\\\]|\\\\.)*)\"\\)\\.setPublisher\\(\"([^\"]*)\"\\)"
                    + "\\.setAutoPlay\\((true|false)\\)(?:\\.\\w+\\([^)]*\\))*\\.play\\(\\);");
    private static final Pattern SHERLOCK = Pattern.compile(
            "SherlockPlayController\\.getInstance\\(\\)\\.(\\w+)\\((true|false)?\\)");

    public static int evalString(String value) {
        if (value == null) return 0;
        Matcher m = PLAY.matcher(value);
        if (m.find()) {
            String path = m.group(1).replace("\\\"", "\"").replace("\\\\", "\\");
            StandInBook.play(path, m.group(2), Boolean.parseBoolean(m.group(3)));
            return 1;
        }
        Matcher c = SHERLOCK.matcher(value);
        if (c.find()) {
            switch (c.group(1)) {
                case "nextPage" -> StandInBook.nextPage();
                case "previousPage" -> StandInBook.prePage();
                case "pause" -> StandInBook.pause();
                case "resume" -> StandInBook.resume();
                case "setAutoPlay" -> StandInBook.setAutoPlay(Boolean.parseBoolean(c.group(2)));
                default -> Log.d(TAG, "not evaluated: " + value);
            }
            return 1;
        }
        if (value.contains("\"anibook_player_exit\"")) {
            StandInBook.stop();
            return 1;
        }
        Log.d(TAG, "no JS engine, not evaluated: " + value);
        return 0;
    }

    /** The book the stand-in JS player is playing. */
    public static final class StandInBook {
        public static final long PAGE_MS = 3000;
        private static final Handler HANDLER = new Handler(Looper.getMainLooper());
        private static int pageCount;
        private static int currentPage;
        private static boolean autoPlay;
        private static boolean paused;
        private static boolean playing;
        private static final Runnable AUTO_FLIP = StandInBook::autoFlip;

        private StandInBook() {
        }

        static void play(String bookPath, String publisher, boolean auto) {
            HANDLER.removeCallbacks(AUTO_FLIP);
            File[] pages = new File(bookPath).listFiles((dir, name) -> name.matches("page\\d+\\..*"));
            if (pages == null || pages.length == 0) {
                Log.w(TAG, "no pages in " + bookPath);
                callCocosHelper("onPlayError", new Class<?>[]{String.class, String.class}, "book has no pages", "1010");
                return;
            }
            pageCount = pages.length;
            currentPage = 1;
            autoPlay = auto;
            paused = false;
            playing = true;
            callCocosHelper("onStart", new Class<?>[0]);
            callCocosHelper("onStartReadFirstPageEvent", new Class<?>[]{String.class}, publisher);
            flipped();
        }

        static void stop() {
            playing = false;
            HANDLER.removeCallbacks(AUTO_FLIP);
        }

        public static int getPageCount() {
            return pageCount;
        }

        public static int getCurrentPage() {
            return currentPage;
        }

        public static void nextPage() {
            if (!playing) return;
            if (currentPage >= pageCount) {
                completed();
                return;
            }
            currentPage++;
            flipped();
        }

        public static void prePage() {
            if (!playing || currentPage <= 1) return;
            currentPage--;
            flipped();
        }

        public static void pause() {
            paused = true;
            HANDLER.removeCallbacks(AUTO_FLIP);
        }

        public static void resume() {
            paused = false;
            schedule();
        }

        public static void setAutoPlay(boolean auto) {
            autoPlay = auto;
            HANDLER.removeCallbacks(AUTO_FLIP);
            schedule();
        }

        private static void flipped() {
            callCocosHelper("onFlipPageEvent", new Class<?>[]{int.class, int.class}, currentPage, pageCount);
            HANDLER.removeCallbacks(AUTO_FLIP);
            schedule();
        }

        private static void schedule() {
            if (playing && autoPlay && !paused) HANDLER.postDelayed(AUTO_FLIP, PAGE_MS);
        }

        private static void autoFlip() {
            nextPage();
        }

        private static void completed() {
            stop();
            callCocosHelper("onBookReadCompletedEvent", new Class<?>[0]);
        }

        private static void callCocosHelper(String method, Class<?>[] types, Object... args) {
            try {
                Class<?> helper = Class.forName("com.jaltetro.huiben.player.CocosHelper");
                Method m = helper.getMethod(method, types);
                m.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "call CocosHelper." + method + " failed", e);
            }
        }
    }
}
