package dalvedor.gui.graphics;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;

import javax.swing.ImageIcon;

import dalvedor.coords.Rotation2D;
import dalvedor.coords.Vector2D;
import dalvedor.coords.convex.Convex2D;
import dalvedor.coords.convex.Disc2D;
import dalvedor.coords.convex.HalfLine2D;
import dalvedor.coords.convex.Line2D;
import dalvedor.coords.convex.Polygon2D;
import dalvedor.coords.convex.Rectangle2D;

/**
 * Draws {@link  Convex2D} object into a graphics.
 * 
 */
public class GraphicsDrawer {

    /**
     * The drawing radius for a dot.
     */
    private static final int DOT_R = 3;

    /**
     * The bending radius of segments.
     */
    private static final int BEND = 30;

    /**
     * The relative vector of shift.
     */
    private Vector2D basePos;

    /**
     * The relative rotation.
     */
    private Rotation2D baseRot;

    /**
     * Color for selection.
     */
    protected static final Color SELECTED_COLOR = new Color(255, 0, 0, 180);

    /**
     * Color for hovered object.
     */
    protected static final Color HOVERED_COLOR = new Color(255, 128, 64, 180);

    /**
     * The step between two dots.
     */
    private static final int STEP = 9;

    /**
     * The margin of the selection ring around a dot.
     */
    private static final int RADIUS = 4;

    /**
     * The graphics to draw into.
     */
    private Graphics2D graphics;

    /**
     * Font metrics associated with the graphics.
     */
    FontMetrics metrics;

    /**
     * The image width.
     */
    private int width;

    /**
     * The image height.
     */
    private int height;

    /**
     * The scale to X-coords.
     */
    protected double scaleX;

    /**
     * The scale to Y-coords.
     */
    protected double scaleY;

    /**
     * The zero X-coordinate.
     */
    protected long zeroX;

    /**
     * The zero Y-coordinate.
     */
    protected long zeroY;

    /**
     * Creates a drawer for specified parameters.
     * 
     * @param graphics the graphics to be drawn into
     * @param width the width of window
     * @param height the height of window
     */
    public GraphicsDrawer(Graphics2D graphics, int width, int height) {

        // Delegates all state setup, so a drawer built here starts with its zero at the centre,
        // unit scale and the identity viewpoint.
        setGraphics(graphics, width, height);
    }

    /**
     * Subclass must call {@link #setGraphics(java.awt.Graphics2D, int, int)} explicitly.
     */
    protected GraphicsDrawer() {
    }

    /**
     * Sets the graphics for the drawer. Zero is at center of the graphics. The scale is reset.
     * 
     * @param graphics the graphics
     * @param width the width of the window
     * @param height the height of the window
     */
    protected final void setGraphics(Graphics2D graphics, int width, int height) {

        // Metrics are cleared because a cached FontMetrics belongs to the previous graphics and
        // its font; getMetrics refetches lazily.
        this.graphics = graphics;
        metrics = null;
        this.width = width;
        this.height = height;
        // Integer division puts the zero at the lower middle pixel for even sizes, e.g. width 101
        // gives zeroX 50.
        this.zeroX = width / 2;
        this.zeroY = height / 2;

        scaleX = 1.0;
        scaleY = 1.0;

        // The viewpoint is reset along with scale, so a drawer reused on new graphics does not
        // keep an old shift or rotation.
        resetViewpoint();
    }

    /**
     * Paranoid rounding to int.
     */
    private int asInt(double d) {

        // Rounding goes through long and is clamped, so a huge scaled coordinate ends up at the
        // int range edge instead of wrapping to the opposite sign.
        long l = Math.round(d);

        if (l > Integer.MAX_VALUE) {
            l = Integer.MAX_VALUE;
        }
        if (l < Integer.MIN_VALUE) {
            l = Integer.MIN_VALUE;
        }

        return (int) l;
    }

    /**
     * Maps a point into integer pixel location.
     */
    public Point map(Vector2D position) {

        // Order matters: the vector is rotated first and then shifted by basePos, so basePos is in
        // rotated coordinates; getBounds undoes the two in reverse order.
        position = baseRot.applyTo(position);
        position = position.add(basePos);

        double x = position.getX() * scaleX;
        double y = position.getY() * scaleY;

        double xPos = x + zeroX;
        // Y is negated because model Y grows upward and screen Y grows downward; with zeroY 100
        // and scale 1, model y 10 maps to pixel row 90.
        double yPos = -y + zeroY;

        return new Point(asInt(xPos), asInt(yPos));
    }

    /**
     * Scales a length, not a position: neither the zero offset nor the viewpoint is applied.
     */
    public int scaleX(double diamX) {
        return asInt(scaleX * diamX);
    }

    public int scaleY(double diamY) {
        return asInt(scaleY * diamY);
    }

    /**
     * Sets a new zero coordinate.
     * 
     * @param zero the new coordinate
     */
    public final void setZero(Point zero) {
        this.zeroX = zero.x;
        this.zeroY = zero.y;
    }

    /**
     * Sets new scale.
     * 
     * @param scale the new scale
     */
    public void setScale(double scale) {

        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Sets a new X-scale.
     * 
     * @param scaleX the scale
     */
    public void setScaleX(double scaleX) {

        this.scaleX = scaleX;
    }

    /**
     * Sets new Y-scale.
     * 
     * @param scaleY the scale
     */
    public void setScaleY(double scaleY) {

        this.scaleY = scaleY;
    }

    /**
     * Sets a new viewpoint.
     * 
     * @param basePos the viewpoint position
     * @param baseRot the viewpoint rotation
     */
    public final void setViewpoint(Vector2D basePos, Rotation2D baseRot) {

        // A null rotation keeps the current one, but basePos is stored as given, so a null
        // position would fail in the next map call.
        this.basePos = basePos;
        if (baseRot != null) {
            this.baseRot = baseRot;
        }
    }

    /**
     * Resets viewpoint to default: no change.
     */
    public final void resetViewpoint() {

        basePos = new Vector2D();
        baseRot = new Rotation2D();
    }

    /**
     * Maps the polygon.
     */
    private Polygon mapPolygon(Polygon2D poly) {

        // The arrays are sized from getNumVertices and filled from getVertices; the two must agree
        // or the loop overruns or leaves trailing zeros.
        int num = poly.getNumVertices();
        int[] xs = new int[num];
        int[] ys = new int[num];
        int i = 0;

        for (Vector2D vector : poly.getVertices()) {
            Point point = map(vector);
            xs[i] = point.x;
            ys[i] = point.y;
            i++;
        }
        return new Polygon(xs, ys, num);
    }

    /**
     * Gets the graphics.
     * 
     * @return the graphics
     */
    public Graphics2D getGraphics() {
        return graphics;
    }

    /**
     * Gets font metrics.
     * 
     * @return the metrics
     */
    public FontMetrics getMetrics() {

        // Cached after the first request; anything that changes the font must clear metrics, as
        // the sized drawString does.
        if (metrics == null) {
            metrics = graphics.getFontMetrics();
        }
        return metrics;
    }

    /**
     * Sets the color to be daubed with. If color is null then nothing happens.
     * 
     * @param color the color (or null)
     */
    private void setColor(Color color) {

        if (color != null) {
            getGraphics().setColor(color);
        }
    }

    /**
     * Gets the viewpoint bounds.
     * 
     * @return the rectangle of viewpoint.
     */
    public Rectangle2D getBounds() {

        // Walks the inverse of map: pixel column 0 gives model x equal to -zeroX, and pixel row 0
        // gives model y equal to zeroY because Y is flipped.
        double minX = - zeroX;
        double maxX = minX + getWidth();

        double maxY = zeroY;
        double minY = maxY - getHeight();
        // A zero scale makes these divisions infinite.
        minX = minX / scaleX;
        maxX = maxX / scaleX;

        minY = minY / scaleY;
        maxY = maxY / scaleY;

        double cenX = (maxX + minX) / 2;
        double cenY = (maxY + minY) / 2;

        double fDiam = (maxX - minX) / 2;
        double lDiam = (maxY - minY) / 2;

        Rectangle2D result = new Rectangle2D(new Vector2D(cenX, cenY), new Rotation2D(), fDiam, lDiam);
        // The shift is undone before the rotation, the reverse of the order used in map.
        result = result.shift(basePos.minus());
        result = result.rotate(baseRot.inverse());
        return result;
    }

    /**
     * Gets width of the region.
     * 
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Gets height of the region.
     * 
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * True when the object's largest radius scales to under one pixel on both axes, e.g. radius
     * 0.4 at scale 2 rounds to 1 and is not small.
     */
    public final boolean isSmall(Convex2D convex) {
        double rad = convex.getMaxRadius();
        int maxX = scaleX(rad);
        int maxY = scaleY(rad);
        return maxX < 1 && maxY < 1;
    }

    /**
     * Draws the object. The color cannot be transparent.
     *
     * @param color the color
     * @param object the object
     */
    public void draw(Color color, Convex2D object) {

        // Only opaque colors are accepted; this check runs before the small-object shortcut, so a
        // tiny object with a transparent color still throws.
        if (color.getAlpha() != 255) {
            throw new IllegalArgumentException("Cannon draw transparent.");
        }

        // Sub-pixel objects become a single pixel at their centre instead of being dispatched to
        // their own drawing code.
        if (isSmall(object)) {
            drawPixel(color, object.getCenter());
            return;
        }

        // Double dispatch: the object calls back the matching drawDisc, drawPolygon and similar
        // methods of this drawer.
        object.draw(color, this);
    }

    /**
     * Draws a pixel.
     * 
     * @param color the color
     * @param pos the position
     */
    public void drawPixel(Color color, Vector2D pos) {

        Point sc = map(pos);

        int x = sc.x;
        int y = sc.y;

        getGraphics().setColor(color);
        // A zero-length line is used to set one pixel.
        getGraphics().drawLine(x, y, x, y);
    }

    /**
     * Draws a disc.
     * 
     * @param color the color
     * @param object the disc
     */
    public void drawDisc(Color color, Disc2D object) {

        Point c = map(object.getCenter());
        // w and h are half-extents in pixels; the oval box is twice that, centred on c.
        int w = scaleX(object.getMaxRadius());
        int h = scaleY(object.getMaxRadius());

        // A null color leaves the current graphics color in place.
        setColor(color);
        getGraphics().drawOval(c.x - w, c.y - h, w * 2, h * 2);
    }

    /**
     * Draws a half-line.
     * 
     * @param color the color
     * @param object the half-line
     */
    public void drawHalfLine(Color color, HalfLine2D object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Draws an interval.
     * 
     * @param color the color
     * @param v1 the first vertex
     * @param v2 the second vertex
     */
    public void drawInterval(Color color, Vector2D v1, Vector2D v2) {

        Point p1 = map(v1);
        Point p2 = map(v2);

        setColor(color);
        getGraphics().drawLine(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Draws a line.
     * 
     * @param color the color
     * @param object the line
     */
    public void drawLine(Color color, Line2D object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Draws a polygon.
     * 
     * @param color the color
     * @param poly the polygon
     */
    public void drawPolygon(Color color, Polygon2D poly) {

        Polygon polygon = mapPolygon(poly);

        setColor(color);
        getGraphics().drawPolygon(polygon);

        // Stops before the last vertex, so only the first npoints-1 vertices get an extra pixel.
        for (int i = 0; i < polygon.npoints - 1; i++) {
            int x1 = polygon.xpoints[i];
            int y1 = polygon.ypoints[i];
            getGraphics().drawLine(x1, y1, x1, y1);
        }
    }

    /**
     * Fills the intersection of the region with the object with a color. Does not draws countor.
     */
    public void fill(Color color, Convex2D object) {

        // Sub-pixel objects are skipped entirely here, unlike draw and daub, which paint one pixel
        // for them.
        if (isSmall(object)) {
            return;
        }

        object.fill(color, this);
    }

    /**
     * Fills a disc.
     */
    public void fillDisc(Color color, Disc2D object) {

        Point c = map(object.getCenter());
        // The full diameter is scaled and then halved in integer arithmetic, so odd widths sit one
        // pixel off from drawDisc's outline.
        int w = scaleX(object.getMaxRadius() * 2);
        int h = scaleY(object.getMaxRadius() * 2);

        setColor(color);
        getGraphics().fillOval(c.x - w / 2, c.y - h / 2, w, h);
    }

    /**
     * Fills a polygon.
     * 
     * @param color the color
     * @param poly the polygon
     */
    public void fillPolygon(Color color, Polygon2D poly) {

        Polygon polygon = mapPolygon(poly);

        setColor(color);
        getGraphics().fillPolygon(polygon);
    }

    public void fillBackground(Color color) {

        setColor(color);
        getGraphics().fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Fills the intersection of the object with a color. Draws also contour of the object.
     */
    public void daub(Color color, Convex2D object) {

        // Same opacity rule as draw, checked before the small-object shortcut.
        if (color.getAlpha() != 255) {
            throw new IllegalArgumentException("Cannon daub transparent " + color.getAlpha() + ".");
        }

        if (isSmall(object)) {
            drawPixel(color, object.getCenter());
            return;
        }

        object.daub(color, this);
    }

    public void daubDisc(Color color, Disc2D object) {

        Point c = map(object.getCenter());
        int w = scaleX(object.getMaxRadius());
        int h = scaleY(object.getMaxRadius());

        setColor(color);
        // The outline is drawn as well as the fill because fillOval alone can leave the rim pixels
        // uncovered.
        getGraphics().drawOval(c.x - w, c.y - h, w * 2, h * 2);
        getGraphics().fillOval(c.x - w, c.y - h, w * 2, h * 2);
    }

    public void daubPolygon(Color color, Polygon2D poly) {

        Polygon polygon = mapPolygon(poly);

        setColor(color);
        getGraphics().draw(polygon);
        getGraphics().fill(polygon);

        // Unlike drawPolygon, every vertex gets an extra pixel here.
        for (int i = 0; i < polygon.npoints; i++) {
            int x = polygon.xpoints[i];
            int y = polygon.ypoints[i];
            getGraphics().drawLine(x, y, x, y);
        }
    }

    private void drawString(Color color, String string, Point point, double align) {

        int w = getMetrics().stringWidth(string);
        int a = getMetrics().getMaxAscent();
        int d = getMetrics().getMaxDescent();

        int xBase = point.x - (int) (align * w);
        // Centres the text vertically on the point using the maximum ascent and descent; align 0
        // starts at the point, 0.5 centres and 1 ends at it.
        int yBase = point.y + (a - d) / 2;

        getGraphics().setColor(color);
        getGraphics().drawString(string, xBase, yBase);
    }

    public void drawString(Color color, String string, Vector2D center, double align) {

        drawString(color, string, map(center), align);
    }

    public void drawString(Color color, String string, Vector2D center) {

        drawString(color, string, center, 0.5);
    }

    public void drawHint(String name, Vector2D position) {

        Point pos = map(position);
        int x = pos.x;
        int y = pos.y;

        int w = getMetrics().stringWidth(name);
        int a = getMetrics().getMaxAscent();
        int d = getMetrics().getMaxDescent();

        int pad = 4;
        int gap = 5;
        int xBase;

        // The hint box is put on the side of the point facing the image centre, so it stays inside
        // the image near the edges.
        if (x > getWidth() / 2) {
            xBase = x - w - 2 * pad - gap;
        } else {
            xBase = x + gap;
        }

        int yBase;
        if (y < getHeight() / 2) {
            yBase = y + gap;
        } else {
            yBase = y - a - d - 2 * pad - gap;
        }

        // The background is semi-transparent white with rounded corners, and the text is drawn in
        // black on it.
        getGraphics().setColor(new Color(255, 255, 255, 200));
        getGraphics().fillRoundRect(xBase, yBase, w + 2 * pad, a + d + 2 * pad, 8, 8);
        getGraphics().setColor(Color.BLACK);
        getGraphics().drawString(name, xBase + pad, yBase + a + pad);
    }

    /**
     * Draws the string.
     * 
     * @param color the color
     * @param size the size
     * @param text the string
     * @param center the center
     */
    public void drawString(Color color, float size, String text, Vector2D center) {

        Point centerZ = map(center);
        // Changes the font of the shared graphics for all later text, not just this call, and
        // drops the cached metrics so they match the new size.
        getGraphics().setFont(getGraphics().getFont().deriveFont(size));
        metrics = null;

        int x = centerZ.x - getMetrics().stringWidth(text) / 2;
        // Places the vertical centre of the ascent-plus-descent box on the mapped point.
        int y = getMetrics().getAscent() + centerZ.y - (getMetrics().getAscent() + getMetrics().getDescent()) / 2;

        setColor(color);
        getGraphics().drawString(text, x, y);
    }

    /**
     * Draws icon without selection or hovering.
     * 
     * @param icon the icon
     * @param center the center
     */
    public void drawIcon(ImageIcon icon, Vector2D center) {

        Point pos = map(center);

        // Centres the icon on the mapped point; odd sizes round the corner toward the top left.
        pos = new Point(pos.x - icon.getIconWidth() / 2, pos.y - icon.getIconHeight() / 2);
        getGraphics().drawImage(icon.getImage(), pos.x, pos.y, null);
    }

    /**
     * Draws a graphical symbol.
     * 
     * @param icon the icon
     * @param center the center
     * @param isSelected selection flag
     * @param isHover hovering flag
     */
    public void drawIcon(ImageIcon icon, Vector2D center, boolean isSelected, boolean isHover) {

        Point position = map(center);
        int x = position.x;
        int y = position.y;

        int iconWidth = icon.getIconWidth();
        int iconHeight = icon.getIconHeight();
        int iconDiam = Math.max(iconWidth, iconHeight);

        // The selection and hover frames are drawn after the icon, so they sit on top of it.
        drawIcon(icon, center);

        // The frames are drawn in pixels around the icon, the way drawDot draws its rings.
        if (isSelected) {
            getGraphics().setColor(SELECTED_COLOR);
            getGraphics().drawRect(x - iconDiam / 2, y - iconDiam / 2, iconDiam, iconDiam);
        }
        if (isHover) {
            getGraphics().setColor(HOVERED_COLOR);
            getGraphics().drawRect(x - iconDiam / 2, y - iconDiam / 2, iconDiam, iconDiam);
        }
    }

    /**
     * Draws an image in the middle.
     * 
     * @param image the image
     * @param center the center
     */
    public void drawImage(Image image, Vector2D center) {

        Point LT = map(center);
        // A null observer is passed, so the image must already be loaded or its width and height
        // come back negative.
        LT.translate(-image.getWidth(null) / 2, -image.getHeight(null) / 2);
        getGraphics().drawImage(image, LT.x, LT.y, null);
    }

    /**
     * Draws a dot.
     * 
     * @param color the color
     * @param pos the position
     */
    public void drawDot(Color color, Vector2D pos) {

        drawDot(color, pos, false, false);
    }

    /**
     * Draws a dot.
     * 
     * @param color the color
     * @param pos the position
     * @param isSelected selection flag
     * @param isHover hovering flag
     */
    public void drawDot(Color color, Vector2D pos, boolean isSelected, boolean isHover) {

        Point sc = map(pos);

        int x = sc.x;
        int y = sc.y;

        getGraphics().setColor(color);
        getGraphics().fillOval(x - DOT_R, y - DOT_R, 2 * DOT_R, 2 * DOT_R);

        if (isSelected) {
            getGraphics().setColor(SELECTED_COLOR);
            // The ring adds RADIUS pixels around the dot: with DOT_R 3 and RADIUS 4 the ring box
            // is 14 pixels wide.
            getGraphics().drawOval(x - DOT_R - RADIUS, y - DOT_R - RADIUS, 2 * DOT_R + 2 * RADIUS, 2 * DOT_R + 2 * RADIUS);
        }
        if (isHover) {
            getGraphics().setColor(HOVERED_COLOR);
            getGraphics().drawOval(x - DOT_R - RADIUS, y - DOT_R - RADIUS, 2 * DOT_R + 2 * RADIUS, 2 * DOT_R + 2 * RADIUS);
        }
    }

    /**
     * Draws a segment without hovering and selection.
     * 
     * @param color the color
     * @param stVec the start point
     * @param enVec the end point
     */
    public void drawSegment(Color color, Vector2D stVec, Vector2D enVec) {

        drawSegment(color, stVec, enVec, false, false);
    }

    public void drawDashed(Color color, Vector2D fr, Vector2D to) {

        Point start = map(fr);
        Point end = map(to);

        int x1 = start.x;
        int y1 = start.y;
        int x2 = end.x;
        int y2 = end.y;

        double len = start.distance(end);

        // Under 3 pixels there is no room for dashes, so a plain line is drawn.
        if (len < 3) {
            drawInterval(color, fr, to);
            return;
        }

        double dx = (x2 - x1) / len;
        double dy = (y2 - y1) / len;

        double step = STEP;
        // The number of dash-and-gap pairs is about len / STEP, at least 1, and step is stretched
        // so they fit exactly; len 40 gives 4 pairs of 5-pixel dash and 5-pixel gap.
        int steps = (int) (len / step);
        if (steps == 0) {
            steps = 1;
        }
        step = len / (2 * steps);

        getGraphics().setColor(color);

        // Each dash spans [d, d + step] and the first one starts after a gap, so the dashed line
        // never touches its start point.
        for (double d = step; d <= len; d += 2 * step) {

            int x = (int) (x1 + d * dx);
            int y = (int) (y1 + d * dy);
            x2 = (int) (x1 + (d + step) * dx);
            y2 = (int) (y1 + (d + step) * dy);
            getGraphics().drawLine(x, y, x2, y2);
        }
    }

    /**
     * Draws a segment give selection and hovering.
     * 
     * @param color the color
     * @param fr the start point
     * @param to the end point
     * @param isSelected selection flag
     * @param isHover hovering flag
     */
    public void drawSegment(Color color, Vector2D fr, Vector2D to, boolean isSelected, boolean isHover) {

        Point start = map(fr);
        Point end = map(to);

        int x1 = start.x;
        int y1 = start.y;
        int x2 = end.x;
        int y2 = end.y;

        double len = start.distance(end);

        if (len < 3) {
            drawDot(color, fr, isSelected, isHover);
            return;
        }

        double dx = (x2 - x1) / len;
        double dy = (y2 - y1) / len;

        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();

        // Spacing depends on the color, from about STEP to 2*STEP as red rises over blue; pure red
        // gives 9 + 9*511/768 = 14.
        int step = STEP + STEP * (256 + r - b) / 768;
        getGraphics().setColor(color);

        // The starting offset also depends on the color, so segments in different colors lying on
        // top of each other show dots at different places.
        for (double d = step * (256 + g - b) / 512; d < len; d += step) {

            int x = (int) (x1 + d * dx);
            int y = (int) (y1 + d * dy);
            getGraphics().fillOval(x - DOT_R, y - DOT_R, 2 * DOT_R, 2 * DOT_R);
        }

        // (lx, ly) is the unit direction turned a quarter-turn and scaled to RADIUS pixels; the
        // second pair uses one more, giving two parallel lines on each side.
        int lx = (int) (-dy * RADIUS);
        int ly = (int) (dx * RADIUS);
        int Lx = (int) (-dy * (RADIUS + 1));
        int Ly = (int) (dx * (RADIUS + 1));

        if (isSelected) {

            getGraphics().setColor(SELECTED_COLOR);
            getGraphics().drawLine(x1 - lx, y1 - ly, x2 - lx, y2 - ly);
            getGraphics().drawLine(x1 - Lx, y1 - Ly, x2 - Lx, y2 - Ly);
            getGraphics().drawLine(x1 + lx, y1 + ly, x2 + lx, y2 + ly);
            getGraphics().drawLine(x1 + Lx, y1 + Ly, x2 + Lx, y2 + Ly);
        }
        if (isHover) {
            getGraphics().setColor(HOVERED_COLOR);
            getGraphics().drawLine(x1 - lx, y1 - ly, x2 - lx, y2 - ly);
            getGraphics().drawLine(x1 - Lx, y1 - Ly, x2 - Lx, y2 - Ly);
            getGraphics().drawLine(x1 + lx, y1 + ly, x2 + lx, y2 + ly);
            getGraphics().drawLine(x1 + Lx, y1 + Ly, x2 + Lx, y2 + Ly);
        }
    }

    /**
     * Draws a tick sign on an interval.
     * 
     * @param color the color
     * @param center the center of the interval
     * @param dir the direction of the interval
     */
    public void drawTick(Color color, Vector2D center, Vector2D dir) {

        Vector2D front = center.add(dir);
        Vector2D end = center.subtract(dir);

        drawInterval(color, front, end);
    }

    public void drawThick(Color color, Vector2D center, Vector2D dir, double thick) {

        // Fills a band of width 2*thick in model units along dir, plus the centre line.
        Vector2D side = dir.left().normalize().scalarMultiply(thick);
        drawInterval(color, center.add(dir), center.subtract(dir));
        fillPolygon(color, center.add(dir).add(side), center.add(dir).subtract(side), center.subtract(dir).subtract(side), center.subtract(dir)
                .add(side));
    }

    /**
     * Gets position of point on segment with a bend.
     * 
     * @param start the left end of the segment
     * @param end the right end of the segment
     * @param bend the bending coeff (-1..1)
     * @param time the time along the segment (0..1)
     * @return the point on the bent segment
     */
    private Vector2D getBendPos(Vector2D start, Vector2D end, double bend, double time) {

        // BEND is given in pixels and converted to model units through scaleX, so the on-screen
        // bend height stays the same when zooming.
        double maxBend = BEND / scaleX;
        Vector2D dir = end.subtract(start);
        Vector2D side = dir.normalize().right();
        Vector2D result = start;
        result = result.add(dir.scalarMultiply(time));
        // time*(1-time)*4 is 0 at both ends and 1 at the middle, so a bend of 1 moves the midpoint
        // sideways by exactly maxBend.
        result = result.add(side.scalarMultiply(time * (1.0 - time) * bend * maxBend * 4));
        return result;
    }

    /**
     * Draws ticked bending segment.
     * 
     * @param color the color
     * @param fr the start position
     * @param to the end position
     * @param bend the bending coeff (-1..1)
     */
    public void drawBend(Color color, Vector2D fr, Vector2D to, double bend) {

        // One piece per 10 model units, plus 3, rounded down to a multiple of 3 so the gray piece
        // comes every third piece; e.g. a distance of 45 gives 7 and then 6 pieces.
        double len = fr.distance(to) / 10.0;
        int steps = (int) len + 3;
        steps = (steps / 3) * 3;

        for (int i = 0; i < steps; i++) {

            Vector2D x = getBendPos(fr, to, bend, (0.0 + i) / steps);
            Vector2D y = getBendPos(fr, to, bend, (1.0 + i) / steps);
            Vector2D center = x.add(y).scalarMultiply(0.5);
            Vector2D dir = y.subtract(center);

            if (i % 3 != 0) {
                drawThick(color, center, dir, 1.5);
            } else {
                drawThick(Color.GRAY, center, dir, 1.5);
            }
            drawInterval(color.darker(), x, y);
        }
    }

    /**
     * Fills rectangle in integer coordinates.
     * 
     * @param color the color
     * @param lu the left upper corner
     * @param rb the right bottom corner
     */
    public void fillRect(Color color, Point lu, Point rb) {

        Point diam = new Point(rb.x - lu.x, rb.y - lu.y);

        getGraphics().setColor(color);
        // Both corners are inclusive, which is why one is added to each size.
        getGraphics().fillRect(lu.x, lu.y, diam.x + 1, diam.y + 1);
    }

    /**
     * Fills rectangle without contour drawing.
     * 
     * @param color the color
     * @param middle the middle of rectangle
     * @param fRad the half of the width
     * @param lRad the half of the height
     */
    public void fillRect(Color color, Vector2D middle, double fRad, double lRad) {

        Rectangle2D rect = new Rectangle2D(middle, fRad, lRad);
        fill(color, rect);
    }

    public void fillRect(Color color, Vector2D center, Vector2D radius) {
        fillRect(color, center, radius.getX(), radius.getY());
    }

    /**
     * Frames a rectangle.
     * 
     * @param color the color
     * @param middle the middle of rectangle
     * @param fRad the half of the width
     * @param lRad the half of the height
     */
    public void drawRect(Color color, Vector2D middle, double fRad, double lRad) {

        draw(color, new Rectangle2D(middle, fRad, lRad));
    }

    /**
     * Draws an arc.
     * 
     * @param color the color
     * @param center the center of the ring
     * @param radius the radius of the arc
     * @param lAngle the left angle of the arc (0..2PI)
     * @param rAngle the right angle of the arc (0..2PI)
     */
    public void drawArc(Color color, Vector2D center, double radius, double lAngle, double rAngle) {

        Point centerZ = map(center);

        int w = scaleX(radius * 2);
        int h = scaleY(radius * 2);

        // Arc angles are turned by the viewpoint rotation so the arc turns with the rest of the
        // view; only the rotation applies, the Y flip does not.
        lAngle += baseRot.getAngle();
        rAngle += baseRot.getAngle();

        // Degrees are truncated, not rounded, before being passed to Graphics.drawArc.
        int la = (int) (lAngle / Math.PI * 180);
        int ra = (int) (rAngle / Math.PI * 180);

        setColor(color);
        getGraphics().drawArc(centerZ.x - w / 2, centerZ.y - h / 2, w - 1, h - 1, la, ra - la);
    }

    public void drawOval(Color color, Vector2D center, double radius) {

        drawDisc(color, new Disc2D(center, radius));
    }

    public void daubOval(Color color, Vector2D center, double radius) {

        daubDisc(color, new Disc2D(center, radius));
    }

    public void fillPolygon(Color color, Vector2D v1, Vector2D v2, Vector2D v3, Vector2D v4) {

        Polygon2D poly = new Polygon2D(new Vector2D[] {v1, v2, v3, v4});
        fillPolygon(color, poly);
    }

    public void fillPolygon(Color color, Vector2D v1, Vector2D v2, Vector2D v3) {

        Polygon2D poly = new Polygon2D(new Vector2D[] {v1, v2, v3});
        fillPolygon(color, poly);
    }
}
