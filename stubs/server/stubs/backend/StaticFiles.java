/* Stand-in for the app's backend (its own server is not part of the project): see BackendServer. */
package stubs.backend;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The files the stand-in backend serves itself, made on request: PNG images (a two-colour
 * gradient picked from the name; "name_WxH.png" sets the size), WAV audio clips (a short tone),
 * the update APK (a small zip whose MD5 the upgrade info carries) and HLS playlists.
 */
final class StaticFiles {

    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$");

    private StaticFiles() {
    }

    static byte[] png(String name) throws IOException {
        int w = 120, h = 90;
        Matcher m = SIZE.matcher(name);
        if (m.find()) {
            w = Math.max(1, Math.min(1280, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(1280, Integer.parseInt(m.group(2))));
        }
        int hash = name.hashCode();
        Color a = Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.85f);
        Color b = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.65f, 0.45f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, 0, h, b));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono PCM, a tone whose pitch comes from the name. */
    static byte[] wav(String name) {
        int rate = 8000, n = rate;
        double freq = 220 + Math.abs(name.hashCode() % 660);
        ByteBuffer buf = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        buf.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        buf.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
        buf.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1.0, Math.min(i, n - i) / 400.0);
            buf.put((byte) (128 + 90 * fade * Math.sin(2 * Math.PI * freq * i / rate)));
        }
        return buf.array();
    }

    /** A small, always identical zip standing for the update package of the given version. */
    static byte[] apk(String versionName) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry("assets/version.txt");
                e.setTime(0L);
                zip.putNextEntry(e);
                zip.write(("calrelia " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] playlist() {
        return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n".getBytes(StandardCharsets.US_ASCII);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
