// Stand-in for Minecraft 1.21.1's MatrixStack (class_4587) so the mod runs here: 2D translate and scale only.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    // Each entry is {translateX, translateY, scaleX, scaleY}.
    private final Deque<float[]> stack = new ArrayDeque<>();

    public class_4587() { stack.push(new float[] {0.0F, 0.0F, 1.0F, 1.0F}); }

    public float[] peek() { return stack.peek(); }

    public void method_22903() { stack.push(stack.peek().clone()); }

    public void method_22909() { stack.pop(); }

    /**
     * z is ignored here; the real stack translates in 3D.
     */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x * top[2];
        top[1] += y * top[3];
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] *= x;
        top[3] *= y;
    }
}
