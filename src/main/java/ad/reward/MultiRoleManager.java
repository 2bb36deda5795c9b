package ad.reward;

public class MultiRoleManager {


}
