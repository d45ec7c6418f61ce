/*
 * Finds one 4-connected blob of eye-labelled cells with a breadth-first flood fill and returns its
 * bounding box. getEye picks the seed and growBlob expands it through visit, which filters out
 * cells that are off the grid, already seen or not eye cells. Each call works on its own visited
 * array, so nothing is shared between calls. labels must hold at least width*height entries in
 * row-major order.
 */
package com.weltarix.processor;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * Blob search on the label grid of the eye-parsing network.
 */
class BinaryImageUtil {
    private static final int EYE_LABEL = EyeDetector2.DETECT_ALIVE_EYE;

    /**
     * Scans columns from startX (and rows from startY) for the first eye cell, then grows its
     * 4-connected blob. Returns the blob's bounds in grid cells, right and bottom inclusive, or
     * null when no eye cell is found.
     */
    public static Rect getEye(int[] labels, int width, int height, int startX, int startY) {
        // The outer loop runs over columns, so the blob whose cell is leftmost wins, even when
        // another blob lies higher. Only that first blob is returned.
        for (int x = startX; x < width; x++) {
            for (int y = startY; y < height; y++) {
                if (labels[y * width + x] == EYE_LABEL) {
                    return growBlob(labels, width, height, x, y);
                }
            }
        }
        return null;
    }

    private static Rect growBlob(int[] labels, int width, int height, int seedX, int seedY) {
        // This array is allocated on every call. Its size is width*height, so a 64x64 grid costs
        // 4096 booleans each time.
        boolean[] visited = new boolean[width * height];
        ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
        Rect rect = new Rect(seedX, seedY, seedX, seedY);
        int seed = seedY * width + seedX;
        // The seed is marked before it is queued, and every neighbour is marked before it is
        // queued, so no cell enters the queue twice.
        visited[seed] = true;
        queue.add(seed);
        while (!queue.isEmpty()) {
            int index = queue.poll();
            int x = index % width;
            int y = index / width;
            // Rect.union(x, y) moves only the edge that x or y lies beyond. Cells (3,2), (4,2) and
            // (4,3) therefore give left 3, top 2, right 4, bottom 3.
            rect.union(x, y);
            visit(labels, visited, queue, width, height, x - 1, y);
            visit(labels, visited, queue, width, height, x + 1, y);
            visit(labels, visited, queue, width, height, x, y - 1);
            visit(labels, visited, queue, width, height, x, y + 1);
        }
        return rect;
    }

    private static void visit(int[] labels, boolean[] visited, ArrayDeque<Integer> queue, int width, int height,
            int x, int y) {
        // Stops edge cells from wrapping: without this check, x = -1 on row 5 would read the last
        // cell of row 4.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int index = y * width + x;
        if (!visited[index] && labels[index] == EYE_LABEL) {
            visited[index] = true;
            queue.add(index);
        }
    }
}
