package app.reader.ui;



public class MultiRoleTtsManager {
}
