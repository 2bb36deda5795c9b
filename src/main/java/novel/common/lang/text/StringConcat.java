package novel.common.lang.text;

public class StringConcat {
}
