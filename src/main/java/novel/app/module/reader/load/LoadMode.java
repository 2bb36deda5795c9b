package novel.app.module.reader.load;

public class LoadMode {


}
