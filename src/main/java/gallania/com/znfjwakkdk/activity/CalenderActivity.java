/*
 * Shows a CalendarView and, below it, the RecordModel notes stored through LitePal for the
 * selected day, keyed by a yyyy-MM-dd string in the day field. init formats today's date into that
 * key and loads it. Each date change reformats the key and reloads through showDay, and addRecord
 * saves a note under the current key and reloads the same list. day must be set by showDay before
 * addRecord runs, and init does this.
 */
package gallania.com.znfjwakkdk.activity;

import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.Locale;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.ad.AdActivity;
import gallania.com.znfjwakkdk.adapter.CalendarRecordAdapter;
import gallania.com.znfjwakkdk.entity.RecordModel;

/** 日历: a month calendar with today selected, and the notes kept for the selected day. */
public class CalenderActivity extends AdActivity {

    private final CalendarRecordAdapter adapter = new CalendarRecordAdapter();
    private EditText etRecord;
    // The selected day as yyyy-MM-dd.
    private String day;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("日历");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        etRecord = findViewById(R.id.et_record);
        RecyclerView rvRecords = findViewById(R.id.rv_records);
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        rvRecords.setAdapter(adapter);
        CalendarView calendar = findViewById(R.id.calendar);
        // CalendarView months are 0-based, so month + 1 is needed: month 0, day 5 become
        // ...-01-05, which matches the padded format used for today.
        calendar.setOnDateChangeListener((view, year, month, dayOfMonth) ->
                showDay(String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, dayOfMonth)));
        findViewById(R.id.btn_add).setOnClickListener(this::addRecord);
        showDay(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(calendar.getDate()));
    }

    private void showDay(String day) {
        this.day = day;
        // The lookup compares the whole string, so the key must use the same zero padding and
        // separators as the keys used when saving.
        adapter.setList(LitePal.where("day=?", day).find(RecordModel.class));
    }

    private void addRecord(View view) {
        String content = etRecord.getText().toString().trim();
        if (content.isEmpty()) {
            showTip(view, "请输入内容");
            return;
        }
        // The note is stored under the selected day, not today. The list is then read back from
        // the database rather than appended to.
        new RecordModel(content, day).save();
        etRecord.setText("");
        showDay(day);
    }
}
