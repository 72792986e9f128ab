package backend;

// Stand-in backend: the placeholder pictures it serves (/picture/<n>.png), one solid shape each,
// written as PNG bytes (zlib + CRC32).

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Png {

    private static final int[] COLORS = {0xE53935, 0x1E88E5, 0x43A047, 0xFDD835, 0x8E24AA, 0xFB8C00};

    private Png() {
    }

    /** Picture n: a square, a circle or a rounded square in one of six colours on white. */
    static byte[] picture(int n, int size) {
        int color = COLORS[n % COLORS.length];
        int shape = (n / COLORS.length) % 3;
        int[] pixels = new int[size * size];
        double c = (size - 1) / 2.0;
        int inset = size / 8;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean in;
                if (shape == 0) {
                    in = x >= inset && y >= inset && x < size - inset && y < size - inset;
                } else if (shape == 1) {
                    in = (x - c) * (x - c) + (y - c) * (y - c) <= (c - inset) * (c - inset);
                } else {
                    double r = size / 5.0;
                    double dx = Math.max(Math.max(inset + r - x, x - (size - 1 - inset - r)), 0);
                    double dy = Math.max(Math.max(inset + r - y, y - (size - 1 - inset - r)), 0);
                    in = x >= inset && y >= inset && x < size - inset && y < size - inset && dx * dx + dy * dy <= r * r;
                }
                pixels[y * size + x] = in ? color : 0xFFFFFF;
            }
        }
        return encode(size, size, pixels);
    }

    private static byte[] encode(int width, int height, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        int p = rgb[y * width + x];
                        z.write(p >> 16 & 0xFF);
                        z.write(p >> 8 & 0xFF);
                        z.write(p & 0xFF);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
