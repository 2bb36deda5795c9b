package permission.request;

public class PermissionApi {
}
