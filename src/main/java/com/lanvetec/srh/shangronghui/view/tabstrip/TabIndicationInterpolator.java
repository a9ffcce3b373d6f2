package com.lanvetec.srh.shangronghui.view.tabstrip;

/**
 * 指示器移动的插值
 * Tells SlidingTabStrip, for the offset of a page scroll in [0, 1), how far each edge of the
 * indicator has moved toward the next tab and how thick the indicator is.
 */
public abstract class TabIndicationInterpolator {

    // the value of the tab_indication_interpolator attribute
    public static final int ID_SMART = 0;
    public static final int ID_LINEAR = 1;

    /**
     * 根据id获得插值
     * @param id ID_SMART (the default) or ID_LINEAR
     * @return
     */
    public static TabIndicationInterpolator of(int id) {
        switch (id) {
            case ID_SMART:
                return new SmartIndicationInterpolator();
            case ID_LINEAR:
                return new LinearIndicationInterpolator();
            default:
                throw new IllegalArgumentException("Unknown id: " + id);
        }
    }

    public abstract float getLeftEdge(float offset);

    public abstract float getRightEdge(float offset);

    /**
     * 指示器厚度的倍数
     */
    public float getThickness(float offset) {
        return 1f;
    }

    /**
     * The left edge starts slowly and the right edge fast, so the indicator stretches toward the
     * next tab, then shrinks onto it; it is thinner while stretched.
     */
    static class SmartIndicationInterpolator extends TabIndicationInterpolator {

        @Override
        public float getLeftEdge(float offset) {
            return offset * offset;
        }

        @Override
        public float getRightEdge(float offset) {
            return 1f - (1f - offset) * (1f - offset);
        }

        @Override
        public float getThickness(float offset) {
            // 1 at both ends; 2/3 half way, where the indicator is longest
            return 1f / (1f - getLeftEdge(offset) + getRightEdge(offset));
        }
    }

    /**
     * Both edges move with the page.
     */
    static class LinearIndicationInterpolator extends TabIndicationInterpolator {

        @Override
        public float getLeftEdge(float offset) {
            return offset;
        }

        @Override
        public float getRightEdge(float offset) {
            return offset;
        }
    }
}
