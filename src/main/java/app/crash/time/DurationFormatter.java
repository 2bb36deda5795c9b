/*
 * Turns a millisecond count into total minutes (type 0), a 00:MM:SS clock (type 1) or total
 * seconds (type 2); any other type gives an empty string.
 */
package app.crash.time;

public class DurationFormatter {

    public static String format(Long timeMills, int type){
        long minute = timeMills / 1000 / 60 ;
        // Seconds within the current minute; 125000 ms gives minute 2 and second 5, which type 1
        // shows as 00:02:05.
        long second = timeMills % (1000 * 60) / 1000;
        long second1 = timeMills / 1000 ;
        String result = "";
        if(type == 0){
            result = String.valueOf(minute);
        }else if(type == 1){
            // Minutes are not wrapped into hours, so 75 minutes prints as 00:75.
            result += (minute >= 10? "00:"+minute+":" : "00:0"+minute+":");
            result += (second >= 10 ? second : "0"+second);
        }else if(type == 2){
            result = String.valueOf(second1);
        }
        return result;
    }
}
