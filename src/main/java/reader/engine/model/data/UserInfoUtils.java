package reader.engine.model.data;

public class UserInfoUtils {
}
