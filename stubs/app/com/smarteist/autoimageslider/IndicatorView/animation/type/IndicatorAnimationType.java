// Stand-in for smarteist's indicator animation types (no registry serves the library); the stand-in draws plain dots for each.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
