package obnerel.gui.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import obnerel.gui.FlightDrawer;
import obnerel.simulation.FlightController;
import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.coords.Vector2D;
import dalvedor.gui.graphics.GraphicsDrawer;
import dalvedor.gui.panel.DrawCanvas;

/**
 * Задает функциональность изображений для рисования прибора.
 */
public abstract class CockpitPanel extends DrawCanvas {
    /**
     * Контроллер самолета.
     */
    protected final FlightController controller;
    /**
     * Рисовальщик для рисования прибора.
     */
    private FlightDrawer drawer;

    /**
     * Цвета различных элементов интерфейса.
     */
    public final Color colorBackground, colorBacklit, colorLed, colorTitle,
            colorFloor, colorPlane, colorWheel, colorDamage, colorSky,
            colorGround, colorArrow, colorStick, colorFuel;

    /**
     * Создает изображение для данного контроллера.
     *
     * @param controller контроллер самолета.
     */
    public CockpitPanel(final FlightController controller) {
        // drawer stays null until createDrawer runs, so getDrawer and every paint helper depend on
        // createDrawer having been called first.
        this.controller = controller;
        this.drawer = null;

        colorBackground = new Color(0, 0, 0);
        colorBacklit = new Color(120, 120, 120);
        colorLed = new Color(0, 255, 0);
        colorTitle = new Color(200, 200, 200);
        colorFloor = new Color(100, 100, 100);
        colorPlane = new Color(80, 80, 220);
        colorDamage = new Color(255, 0, 0);
        colorWheel = new Color(0, 0, 0);
        colorSky = new Color(0, 0, 255);
        colorGround = new Color(145, 100, 20);
        colorArrow = new Color(120, 120, 120);
        colorStick = new Color(80, 80, 0);
        colorFuel = new Color(0, 150, 10);

        // Preferred, minimum, maximum and current size are all set to 250x250 so a layout manager
        // cannot stretch or shrink the instrument.
        Dimension size = new Dimension(250, 250);
        this.setPreferredSize(size);
        this.setMinimumSize(size);
        this.setMaximumSize(size);
        this.setSize(size);
    }

    /**
     * Обрисовывает содержимое данного изображения.
     *
     */
    abstract protected void paintContent();

    /**
     * Задает масштаб рисовальщика для данного прибора.
     *
     * @param drawer рисовальщик.
     */
    final protected void setScale(final FlightDrawer drawer) {
        // Scale is half the pixel size, so drawing coordinates run from -1 to 1 on each axis; a
        // 250-pixel panel gives a scale of 125.
        drawer.setScaleX(this.getWidth() / 2.0);
        drawer.setScaleY(this.getHeight() / 2.0);
    }

    /**
     * Создает рисовальщика под определенные параметры.
     *
     * @param graphics Graphics2D, в который рисует рисовальщик.
     * @param width ширина изображения.
     * @param height высота изображения.
     * @return новый рисовальщик, рисующий в переданный Graphics2D.
     */
    final protected GraphicsDrawer createDrawer(final Graphics2D graphics, final int width, final int height) {
        // The new drawer replaces the stored one, so later getDrawer calls use the Graphics2D
        // passed here.
        this.drawer = new FlightDrawer(graphics, width, height);
        setScale(this.drawer);
        return this.drawer;
    }

    /**
     * Возвращает контроллируемый объект.
     *
     * @return объект, из контроллируемого класса.
     */
    public Plane getPlane() {
        return controller.getPlane();
    }

    /**
     * Возвращает состояние контроллируемого объекта, включая все его текущие,
     * а не только целевые, параметры.
     *
     * @return состояние объекта.
     */
    public PlaneState getState() {
        return getPlane().getState();
    }

    @Override
    public FlightDrawer getDrawer() {
        return drawer;
    }

    /**
     * Рисует ручку управления со шкалой.
     *
     * @param title текст для обозначения ручки.
     * @param x подвинутость по горизонтали.
     * @param percent насколько ручка "Заведена".
     */
    public void paintController(final String title, final double x, final double percent) {
        getDrawer().drawTitle(new Vector2D(x, 0.9), title);

        // The scale runs from -0.85 (0%) to 0.65 (100%), a span of 1.5 that matches the 0.15 label
        // step below.
        getDrawer().fillRect(colorBacklit, new Vector2D(x, -0.1), new Vector2D(0.1, 0.8));
        for (int i = 0; i <= 10; ++i) {
            Vector2D center = new Vector2D(x, -0.85 + 0.15 * i);
            getDrawer().drawString(colorLed, 10, Integer.toString(i * 10), center);
        }

        // percent is expected in 0..1; 0.5 puts the handle at -0.85 + 0.75 = -0.1, the middle of
        // the backlit bar.
        Vector2D center = new Vector2D(x, -0.85 + 1.5 * percent);
        getDrawer().fillRect(colorStick, center, new Vector2D(0.15, 0.05));
        getDrawer().drawTick(colorLed, center, new Vector2D(0.13, 0));
    }

    /**
     * Рисует силуэт самолётика.
     *
     * @param pos центр изображения.
     * @param azimuth азимут самолетика персонально для прибора.
     */
    public void drawPlane(final Vector2D pos, double azimuth) {
        // The angle is negated before rotating, so the silhouette turns the opposite way to the
        // angle passed in.
        azimuth = -azimuth;
        
        getDrawer().drawThick(colorPlane, pos.add(new Vector2D(0.00, -0.03).rotate(azimuth)), pos.add(new Vector2D(0.00, 0.15).rotate(azimuth)), 0.01);
        getDrawer().drawThick(colorPlane, pos.add(new Vector2D(0.00, 0.00).rotate(azimuth)), pos.add(new Vector2D(0.12, 0.00).rotate(azimuth)), 0.02);
        getDrawer().drawThick(colorPlane, pos.add(new Vector2D(0.00, -0.14).rotate(azimuth)), pos.add(new Vector2D(0.05, 0.00).rotate(azimuth)), 0.015);
    }
}
