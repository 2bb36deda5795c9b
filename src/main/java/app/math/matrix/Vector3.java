package app.math.matrix;

public interface Vector3 {
}
