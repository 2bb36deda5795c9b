package app.bookshelf.economictips;

public class EconomicTipsDialog {
}
