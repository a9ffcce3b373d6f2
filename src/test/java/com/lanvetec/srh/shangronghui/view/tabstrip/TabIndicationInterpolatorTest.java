package com.lanvetec.srh.shangronghui.view.tabstrip;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tab strips of Home, Discover and Orders move their indicator by these edges while a page is
 * dragged; of(0) is the default of the strip.
 */
public class TabIndicationInterpolatorTest {

    @Test
    public void smart_stretchesTowardNextTabThenShrinksOntoIt() {
        TabIndicationInterpolator smart = TabIndicationInterpolator.of(0);

        assertEquals(0f, smart.getLeftEdge(0f), 0f);
        assertEquals(0f, smart.getRightEdge(0f), 0f);
        assertEquals(1f, smart.getThickness(0f), 0f);
        // half way the right edge leads, so the bar is longer and thinner
        assertEquals(0.25f, smart.getLeftEdge(0.5f), 1e-6f);
        assertEquals(0.75f, smart.getRightEdge(0.5f), 1e-6f);
        assertTrue(smart.getThickness(0.5f) < 1f);
        // at the end both edges are on the next tab at full thickness
        assertEquals(1f, smart.getLeftEdge(1f), 0f);
        assertEquals(1f, smart.getRightEdge(1f), 0f);
        assertEquals(1f, smart.getThickness(1f), 0f);
    }

    @Test
    public void linear_movesBothEdgesWithThePage() {
        TabIndicationInterpolator linear = TabIndicationInterpolator.of(1);

        assertEquals(0.3f, linear.getLeftEdge(0.3f), 0f);
        assertEquals(0.3f, linear.getRightEdge(0.3f), 0f);
        assertEquals(1f, linear.getThickness(0.3f), 0f);
    }
}
