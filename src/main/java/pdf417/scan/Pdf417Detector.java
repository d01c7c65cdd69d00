/*
 * Locates PDF417 barcodes in a bit matrix by finding their start and stop guard patterns.
 * scanRowPattern walks down the rows, uses matchPattern to find a run of bars fitting a pattern on
 * one row, then follows that run downward to get its top and bottom extent. matchPattern scores
 * each candidate window with patternVariance. detectRows searches for the stop pattern from the
 * start pattern's top right end and collects eight corner points per barcode, optionally moving
 * right and down to find more.
 */
package pdf417.scan;

import barcode.ScanPoint;

import com.google.zxing.ResultPoint;

import matrix.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Pdf417Detector {

    /**
     * Maps scanRowPattern's four points (top start, top end, bottom start, bottom end) into vertex
     * slots 0, 4, 1, 5, making 0 and 1 the outer left corners. rightRowOrder places the stop
     * pattern's points into 6, 2, 7, 3, making 2 and 3 the outer right corners.
     */
    public static final int[] leftRowOrder = new int[]{0, 4, 1, 5};
    public static final int[] rightRowOrder = new int[]{6, 2, 7, 3};
    /**
     * Bar and space widths in modules, starting with a bar; the start pattern sums to 17 modules
     * and the stop pattern to 18.
     */
    public static final int[] startPattern = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] stopPattern = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};

    public static List<ResultPoint[]> detectRows(boolean multiple, BitMatrix bitMatrix) {
        List list = new ArrayList<>();
        int y = 0;
        int x = 0;
        boolean found = false;
        while (y < bitMatrix.height) {
            ScanPoint[] vertices = new ScanPoint[8];
            ScanPoint[] leftBarcodePoints =
                    scanRowPattern(bitMatrix, bitMatrix.height, bitMatrix.width, y, x, startPattern);
            for (int i = 0; i < leftRowOrder.length; i++) {
                vertices[leftRowOrder[i]] = leftBarcodePoints[i];
            }
            // the stop pattern is searched from where the start pattern ends
            int stopRow = y;
            if (vertices[4] != null) {
                x = (int) vertices[4].x;
                stopRow = (int) vertices[4].y;
            }
            ScanPoint[] rightBarcodePoints =
                    scanRowPattern(bitMatrix, bitMatrix.height, bitMatrix.width, stopRow, x, stopPattern);
            for (int i = 0; i < rightRowOrder.length; i++) {
                vertices[rightRowOrder[i]] = rightBarcodePoints[i];
            }
            if (vertices[0] == null && vertices[3] == null) {
                if (!found) {
                    break;
                }
                // continue below the lowest barcode found so far, from the left edge
                for (ScanPoint[] points : (List<ScanPoint[]>) list) {
                    if (points[1] != null) {
                        y = (int) Math.max(y, points[1].y);
                    }
                    if (points[3] != null) {
                        y = Math.max(y, (int) points[3].y);
                    }
                }
                // Moves five rows past the lowest bottom edge and resets found, so an empty scan
                // from the new row ends the loop.
                y += 5;
                x = 0;
                found = false;
                continue;
            }
            list.add(vertices);
            // In multiple mode the next search starts on the top row, at the stop pattern's outer
            // end, or at the start pattern's inner end when no stop pattern was found.
            if (!multiple) {
                break;
            }
            if (vertices[2] != null) {
                x = (int) vertices[2].x;
                y = (int) vertices[2].y;
            } else {
                x = (int) vertices[4].x;
                y = (int) vertices[4].y;
            }
            found = true;
        }
        return list;
    }

    /**
     * Returns the first and last columns of the first window of alternating runs on row y that
     * fits pattern, or null if none fits. Runs are counted starting from a set pixel, and counters
     * is reused as scratch space.
     */
    public static int[] matchPattern(BitMatrix bitMatrix, int x, int y, int maxPixels, int[] pattern, int[] counters) {
        int left;
        Arrays.fill(counters, 0, counters.length, 0);
        int actualStart = x;
        int counterCount = 0;
        boolean white = false;
        int patternLength = pattern.length;
        int i = 0;
        // allow the start to drift left by up to three set pixels
        while (bitMatrix.get(actualStart, y) && (left = actualStart) > 0 && counterCount < 3) {
            counterCount++;
            actualStart = left - 1;
        }
        int xStart = actualStart;
        int column = actualStart;
        for (; column < maxPixels; column++) {
            if (bitMatrix.get(column, y) ^ white) {
                counters[i]++;
            } else {
                if (i == patternLength - 1) {
                    if (patternVariance(counters, pattern) < 0.42f) {
                        return new int[]{xStart, column};
                    }
                    // No match: drop the first bar and space, shift the remaining counts left by
                    // two and keep scanning, so the window always starts on a set-pixel run.
                    xStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, i - 1);
                    counters[i - 1] = 0;
                    counters[i] = 0;
                    i--;
                } else {
                    i++;
                }
                counters[i] = 1;
                white = !white;
            }
        }
        if (i != patternLength - 1 || patternVariance(counters, pattern) >= 0.42f) {
            return null;
        }
        // The row end was reached, so column equals maxPixels and the last counted pixel is column
        // - 1.
        return new int[]{xStart, column - 1};
    }

    public static ScanPoint[] scanRowPattern(BitMatrix bitMatrix, int height, int width, int y, int x, int[] pattern) {
        ScanPoint[] points = new ScanPoint[4];
        int[] counters = new int[pattern.length];
        boolean found;
        while (true) {
            if (y >= height) {
                found = false;
                break;
            }
            int[] matchResult = matchPattern(bitMatrix, x, y, width, pattern, counters);
            if (matchResult != null) {
                // move up to the first row that still matches
                while (y > 0) {
                    y--;
                    int[] matchResultPrevious = matchPattern(bitMatrix, x, y, width, pattern, counters);
                    if (matchResultPrevious == null) {
                        y++;
                        break;
                    }
                    matchResult = matchResultPrevious;
                }
                float row = y;
                points[0] = new ScanPoint(matchResult[0], row);
                points[1] = new ScanPoint(matchResult[1], row);
                found = true;
                break;
            }
            // Rows are sampled every fifth line until a match is found; the upward walk then
            // recovers the exact top row.
            y += 5;
        }
        int stopRow = y + 1;
        if (found) {
            int[] rowMatch = {(int) points[0].x, (int) points[1].x};
            int problems = 0;
            for (; stopRow < height; stopRow++) {
                int[] matchResultNext = matchPattern(bitMatrix, rowMatch[0], stopRow, width, pattern, counters);
                // A row continues the pattern only if both ends stay within 4 pixels of the
                // previous match, and each accepted row becomes the new reference, so slow drift
                // is followed.
                if (matchResultNext != null && Math.abs(rowMatch[0] - matchResultNext[0]) < 5 && Math.abs(rowMatch[1] - matchResultNext[1]) < 5) {
                    rowMatch = matchResultNext;
                    problems = 0;
                } else {
                    if (problems > 25) {
                        break;
                    }
                    problems++;
                }
            }
            // Backs off the trailing misses. For example, a last match on row 100 followed by
            // misses on rows 101 to 126 gives problems 26 and a break at row 127, and 127 - 27 =
            // 100.
            stopRow -= problems + 1;
            float row = stopRow;
            points[2] = new ScanPoint(rowMatch[0], row);
            points[3] = new ScanPoint(rowMatch[1], row);
        }
        // A pattern spanning fewer than 10 rows is discarded by clearing all four points; when
        // nothing was found, stopRow is y + 1, so the points are cleared then too.
        if (stopRow - y < 10) {
            Arrays.fill(points, null);
        }
        return points;
    }

    public static float patternVariance(int[] counters, int[] pattern) {
        int counterSize = counters.length;
        int total = 0;
        int patternSize = 0;
        for (int i = 0; i < counterSize; i++) {
            total += counters[i];
            patternSize += pattern[i];
        }
        if (total < patternSize) {
            return Float.POSITIVE_INFINITY;
        }
        float totalWidth = total;
        float unitBarWidth = totalWidth / patternSize;
        float maxIndividualVariance = 0.8f * unitBarWidth;
        float totalVariance = 0.0f;
        for (int i = 0; i < counterSize; i++) {
            int counter = counters[i];
            float scaledPattern = pattern[i] * unitBarWidth;
            // Example: counters 16,2,2,2,2,2,2,6 against the start pattern give total 34, unit
            // width 2 and zero variance; any single run off by more than 1.6 pixels returns
            // infinity.
            float variance = ((float) counter) > scaledPattern ? ((float) counter) - scaledPattern : scaledPattern - ((float) counter);
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        // Average deviation per pixel; matchPattern accepts a window only when this is below 0.42.
        return totalVariance / totalWidth;
    }
}
