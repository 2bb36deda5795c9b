package support.collection.array;

public class IndexedArray {
}
