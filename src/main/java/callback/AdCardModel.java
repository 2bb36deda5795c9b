package callback;

public class AdCardModel {
}
