// Stand-in for the game's com.mojang.blaze3d.vertex.BufferBuilder: keeps every vertex in a plain public list.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    /** A vertex as written; fields not set stay 0 (colour white). */
    public static class Vertex {
        public float x, y, z;
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float u, v;
        public int overlayU, overlayV;
        public int lightU, lightV;
        public float normalX, normalY, normalZ;

        public int packedLight() { return lightU | lightV << 16; }

        public int packedOverlay() { return overlayU | overlayV << 16; }

        @Override
        public String toString() {
            return "Vertex(" + x + ", " + y + ", " + z + " rgba " + red + "," + green + "," + blue + "," + alpha + " uv " + u + "," + v + ")";
        }
    }

    /**
     * Unlike the game's BufferBuilder, which packs vertex data into native memory in its vertex
     * format, this stub keeps each vertex as an object in this public list for tests to read.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    private Vertex current() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building a vertex");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        current().u = u;
        current().v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        current().overlayU = u;
        current().overlayV = v;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        current().lightU = u;
        current().lightV = v;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex v = current();
        v.normalX = x;
        v.normalY = y;
        v.normalZ = z;
        return this;
    }
}
