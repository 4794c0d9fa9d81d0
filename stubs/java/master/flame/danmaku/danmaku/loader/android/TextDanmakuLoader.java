/* Part of the DanmakuFlameMaster stand-in: what its AcFun and Bili loaders share (not served by Maven Central). */
package master.flame.danmaku.danmaku.loader.android;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.IOUtils;

/** Loads a danmaku file or stream into a data source holding its text. */
abstract class TextDanmakuLoader implements ILoader {

    private IDataSource dataSource;

    @Override
    public IDataSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(String uri) throws IllegalDataException {
        try {
            load(new FileInputStream(uri));
        } catch (IOException e) {
            throw new IllegalDataException(e);
        }
    }

    @Override
    public void load(final InputStream in) throws IllegalDataException {
        final String text = IOUtils.getString(in);
        IOUtils.closeQuietly(in);
        if (text == null) {
            throw new IllegalDataException("unreadable danmaku stream");
        }
        dataSource = new IDataSource() {
            @Override
            public Object data() {
                return text;
            }

            @Override
            public void release() {
            }
        };
    }
}
