package app.tasks;



public class Paragraph {
}
