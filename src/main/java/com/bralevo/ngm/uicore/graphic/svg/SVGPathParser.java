package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.ngm.uicore.graphic.shapes.Path;

/**
 * Reads SVG path data ("M 10 10 L 20 20 Q ... Z") into a {@link Path}: all commands, absolute
 * (upper case) and relative (lower case); arcs become cubic curves.
 */
public class SVGPathParser {

    /**
     * Read as a cursor: pos is the index of the next unread character.
     */
    private final String s;
    private final Path path;
    private int pos;
    private float x, y;           // current point
    private float startX, startY; // start of the subpath
    private float lastCx, lastCy; // last control point, for the smooth commands
    /**
     * Zero until the first command; the smooth commands compare against it.
     */
    private char lastCmd;

    private SVGPathParser(String data, Path target) {
        this.s = data;
        this.path = target;
    }

    /**
     * Appends the path data to target and returns it.
     *
     * @throws IllegalArgumentException when the data is not a valid path
     */
    public static Path parse(String data, Path target) {
        // A fresh parser on each call, so the current point and the subpath start begin at (0, 0).
        new SVGPathParser(data, target).run();
        return target;
    }

    private void run() {
        char cmd = 0;
        while (true) {
            skipSeparators();
            if (pos >= s.length()) {
                break;
            }
            char c = s.charAt(pos);
            // Any letter starts a command; a letter that is not a command fails in command().
            if (Character.isLetter(c)) {
                cmd = c;
                pos++;
            } else if (cmd == 0) {
                throw error("path data must start with a command");
            } else if (cmd == 'M') {
                cmd = 'L'; // coordinates after a move are lines
            } else if (cmd == 'm') {
                cmd = 'l';
            } else if (cmd == 'Z' || cmd == 'z') {
                throw error("unexpected number after close");
            }
            // One call reads one coordinate set; the loop comes back for the next set.
            command(cmd);
        }
    }

    private void command(char cmd) {
        boolean rel = Character.isLowerCase(cmd);
        // Relative coordinates, control points included, all count from the point where this
        // command started.
        float ox = rel ? x : 0, oy = rel ? y : 0;
        switch (Character.toUpperCase(cmd)) {
            case 'M':
                x = ox + number();
                y = oy + number();
                path.moveTo(x, y);
                startX = x;
                startY = y;
                break;
            case 'L':
                x = ox + number();
                y = oy + number();
                path.lineTo(x, y);
                break;
            case 'H':
                x = ox + number();
                path.lineTo(x, y);
                break;
            case 'V':
                y = oy + number();
                path.lineTo(x, y);
                break;
            case 'C': {
                float c1x = ox + number(), c1y = oy + number();
                float c2x = ox + number(), c2y = oy + number();
                cubic(c1x, c1y, c2x, c2y, ox + number(), oy + number());
                break;
            }
            case 'S': {
                // Reflects the previous cubic's second control point about the current point: at
                // (10, 10) with (6, 8) it gives (14, 12). After any other command the current
                // point is used.
                boolean smooth = "CcSs".indexOf(lastCmd) >= 0;
                float c1x = smooth ? 2 * x - lastCx : x, c1y = smooth ? 2 * y - lastCy : y;
                float c2x = ox + number(), c2y = oy + number();
                cubic(c1x, c1y, c2x, c2y, ox + number(), oy + number());
                break;
            }
            case 'Q': {
                float cx = ox + number(), cy = oy + number();
                quad(cx, cy, ox + number(), oy + number());
                break;
            }
            case 'T': {
                // The same reflection for quadratics, using the previous control point.
                boolean smooth = "QqTt".indexOf(lastCmd) >= 0;
                float cx = smooth ? 2 * x - lastCx : x, cy = smooth ? 2 * y - lastCy : y;
                quad(cx, cy, ox + number(), oy + number());
                break;
            }
            case 'A': {
                // Negative radii count by their size.
                float rx = Math.abs(number()), ry = Math.abs(number());
                float angle = number();
                boolean large = flag(), sweep = flag();
                arc(rx, ry, angle, large, sweep, ox + number(), oy + number());
                break;
            }
            case 'Z':
                path.close();
                x = startX;
                y = startY;
                break;
            default:
                throw error("unknown command '" + cmd + "'");
        }
        // After an implicit line this is the L or l, not the move.
        lastCmd = cmd;
    }

    private void cubic(float c1x, float c1y, float c2x, float c2y, float ex, float ey) {
        path.curveTo(c1x, c1y, c2x, c2y, ex, ey);
        lastCx = c2x;
        lastCy = c2y;
        x = ex;
        y = ey;
    }

    private void quad(float cx, float cy, float ex, float ey) {
        path.quadTo(cx, cy, ex, ey);
        lastCx = cx;
        lastCy = cy;
        x = ex;
        y = ey;
    }

    // Elliptical arc from the current point (SVG endpoint form), drawn as cubic curves of at
    // most 90 degrees each.
    private void arc(float rx, float ry, float angleDeg, boolean large, boolean sweep, float ex, float ey) {
        // A zero radius draws a straight line.
        if (rx == 0 || ry == 0) {
            path.lineTo(ex, ey);
            x = ex;
            y = ey;
            return;
        }
        // Same start and end: nothing is drawn and the current point stays.
        if (ex == x && ey == y) {
            return;
        }
        double phi = Math.toRadians(angleDeg);
        double cos = Math.cos(phi), sin = Math.sin(phi);
        double dx = (x - ex) / 2.0, dy = (y - ey) / 2.0;
        double x1 = cos * dx + sin * dy, y1 = -sin * dx + cos * dy;
        double rxs = rx * rx, rys = ry * ry;
        double lambda = x1 * x1 / rxs + y1 * y1 / rys;
        if (lambda > 1) { // radii too small: scale them up
            double k = Math.sqrt(lambda);
            rx *= k;
            ry *= k;
            rxs = rx * rx;
            rys = ry * ry;
        }
        double num = rxs * rys - rxs * y1 * y1 - rys * x1 * x1;
        double den = rxs * y1 * y1 + rys * x1 * x1;
        // Clamped at zero because rounding can make num slightly negative once the radii were
        // scaled up; the sign picks which of the two possible centers is used.
        double coef = Math.sqrt(Math.max(0, num / den)) * (large == sweep ? -1 : 1);
        double cx1 = coef * rx * y1 / ry, cy1 = -coef * ry * x1 / rx;
        double cx = cos * cx1 - sin * cy1 + (x + ex) / 2.0;
        double cy = sin * cx1 + cos * cy1 + (y + ey) / 2.0;
        double theta = Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx);
        double delta = Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx) - theta;
        // Makes delta match the sweep direction: positive when sweep is set, negative otherwise.
        if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        } else if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        }
        // At most 90 degrees per segment; the small margin keeps exactly 180 degrees at two
        // segments rather than three.
        int segments = (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-7);
        double step = delta / segments;
        // Handle length for a circular arc of step: for 90 degrees, 4/3 * tan(22.5°) is about
        // 0.5523.
        double t = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < segments; i++) {
            double a1 = theta + i * step, a2 = a1 + step;
            double cos1 = Math.cos(a1), sin1 = Math.sin(a1), cos2 = Math.cos(a2), sin2 = Math.sin(a2);
            // control points on the unit circle, then scaled, rotated and moved
            double p1x = cos1 - t * sin1, p1y = sin1 + t * cos1;
            double p2x = cos2 + t * sin2, p2y = sin2 - t * cos2;
            // The last segment ends exactly on the given end point, free of rounding.
            float endX = i == segments - 1 ? ex : (float) (cx + rx * cos * cos2 - ry * sin * sin2);
            float endY = i == segments - 1 ? ey : (float) (cy + rx * sin * cos2 + ry * cos * sin2);
            path.curveTo((float) (cx + rx * cos * p1x - ry * sin * p1y), (float) (cy + rx * sin * p1x + ry * cos * p1y),
                    (float) (cx + rx * cos * p2x - ry * sin * p2y), (float) (cy + rx * sin * p2x + ry * cos * p2y),
                    endX, endY);
        }
        x = ex;
        y = ey;
        lastCx = x;
        lastCy = y;
    }

    private void skipSeparators() {
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c == ',' || Character.isWhitespace(c)) {
                pos++;
            } else {
                break;
            }
        }
    }

    private boolean flag() {
        skipSeparators();
        if (pos < s.length() && (s.charAt(pos) == '0' || s.charAt(pos) == '1')) {
            // One character per flag, so "11" reads as two flags.
            return s.charAt(pos++) == '1';
        }
        throw error("arc flag expected");
    }

    private float number() {
        skipSeparators();
        int start = pos;
        if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) {
            pos++;
        }
        boolean dot = false, digits = false;
        while (pos < s.length()) {
            char c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                digits = true;
            } else if (c == '.' && !dot) {
                dot = true;
            } else {
                break;
            }
            pos++;
        }
        // An exponent only counts with digits after it; otherwise the "e" is left unread.
        if (digits && pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
            int save = pos++;
            if (pos < s.length() && (s.charAt(pos) == '-' || s.charAt(pos) == '+')) {
                pos++;
            }
            int expStart = pos;
            while (pos < s.length() && Character.isDigit(s.charAt(pos))) {
                pos++;
            }
            if (pos == expStart) {
                pos = save;
            }
        }
        // A lone sign or dot is not a number.
        if (!digits) {
            throw error("number expected");
        }
        return Float.parseFloat(s.substring(start, pos));
    }

    private IllegalArgumentException error(String message) {
        // The message holds the position and the whole data.
        return new IllegalArgumentException("Bad SVG path at " + pos + ": " + message + " in \"" + s + "\"");
    }
}
