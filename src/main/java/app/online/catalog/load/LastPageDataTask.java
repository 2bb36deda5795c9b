package app.online.catalog.load;

public class LastPageDataTask {
}
