// Stand-in for Minecraft 1.21.1's DrawContext (class_332) so the mod runs here: records each text drawn, where and how large.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<Drawn> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    public class_4587 method_51448() { return matrices; }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        float[] top = matrices.peek();
        drawn.add(new Drawn(text.text(), color, top[0] + x * top[2], top[1] + y * top[3], top[2]));
        return x + renderer.method_27525(text);
    }

    public record Drawn(String text, int color, float x, float y, float scale) {
    }
}
