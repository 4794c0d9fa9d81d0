/* Stand-in for DanmakuFlameMaster's IllegalDataException (com.github.ctiao:DanmakuFlameMaster, renderer; not served by Maven Central). */
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
