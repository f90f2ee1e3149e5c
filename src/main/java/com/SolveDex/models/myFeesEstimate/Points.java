/*
 * Holds a points count as a primitive int, which stays 0 when PointsNumber is absent.
 */
package com.SolveDex.models.myFeesEstimate;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Points implements Serializable {

    @Element(name = "PointsNumber", required = false)
    private int pointsNumber;
}
