/*
 * statistics(fragmentNumber, selectedButton) starts ActivityStatistics11, passing the pair as
 * extras under the same keys the adapters use, through the context given to the constructor.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.content.Context;
import android.content.Intent;

public class Statistics {

    private Context context;

    public Statistics(Context context){
        this.context = context;
    }

    public void statistics(int fragmentNumber, int selectedButton){

            Intent intent = new Intent(context, ActivityStatistics11.class);
            intent.putExtra("fragmentNumber",fragmentNumber);
            intent.putExtra("selectedButton",selectedButton);
            context.startActivity(intent);
        }

}
