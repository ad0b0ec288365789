// Stand-in for smarteist's page transformations (no registry serves the library); the simple one is the pager's own slide.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
