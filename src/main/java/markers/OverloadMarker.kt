package markers

/**
 * A parameter type that only tells apart two constructors whose other parameters are the same;
 * callers pass null.
 */
class OverloadMarker private constructor()
