/*
 * Manages TypeBean rows: it lists all types and deletes a type together with every Matter carrying
 * its id. One dialog serves both adding, with a new empty TypeBean, and editing, with a stored
 * one. The icon choices are the file names in the book_icon assets folder. A type stores its icon
 * as book_icon/ plus the file name, and the dialog strips that prefix to find the preselected
 * index. Every change ends in loadTypes, which rereads the table into the list the adapter holds.
 */
package gallania.com.znfjwakkdk.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallania.com.znfjwakkdk.R;
import gallania.com.znfjwakkdk.adapter.MatterTypeImageAdapter;
import gallania.com.znfjwakkdk.adapter.MatterTypeManagerAdapter;
import gallania.com.znfjwakkdk.base.BaseActivity;
import gallania.com.znfjwakkdk.entity.Matter;
import gallania.com.znfjwakkdk.entity.TypeBean;

/** 事件分类管理: adds a type, edits one on a tap, deletes one and its matters on a long press. */
public class MatterTypeActivity extends BaseActivity {

    private static final String ICON_DIR = "book_icon";
    private final List<TypeBean> types = new ArrayList<>();
    private MatterTypeManagerAdapter adapter;
    private QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matter_type;
    }

    @Override
    protected void init() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("事件分类管理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.addRightTextButton("添加", R.id.type_add).setOnClickListener(v -> showTypeDialog(new TypeBean()));
        adapter = new MatterTypeManagerAdapter();
        adapter.setTypes(types);
        adapter.setListener(new MatterTypeManagerAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(int position) {
                confirmDelete(types.get(position));
            }

            @Override
            public void onClick(int position) {
                showTypeDialog(types.get(position));
            }
        });
        RecyclerView rvTypes = findViewById(R.id.rv_types);
        rvTypes.setLayoutManager(new LinearLayoutManager(this));
        rvTypes.setAdapter(adapter);
        loadTypes();
    }

    private void loadTypes() {
        // Refilled in place because the adapter was handed this same list in init.
        types.clear();
        types.addAll(LitePal.findAll(TypeBean.class));
        adapter.notifyDataSetChanged();
    }

    /** One form for a new type and for a stored one, which it shows filled in. */
    private void showTypeDialog(TypeBean type) {
        List<String> icons;
        try {
            // The icon list is read each time the dialog opens; an assets read error stops the app
            // here instead of showing an empty picker.
            icons = Arrays.asList(getAssets().list(ICON_DIR));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_matter_type);
        ((TextView) dialog.findViewById(R.id.tv_input_title)).setText(type.getName() == null ? "添加分类" : "编辑分类");
        EditText name = dialog.findViewById(R.id.et_input_content);
        name.setText(type.getName());
        MatterTypeImageAdapter iconAdapter = new MatterTypeImageAdapter();
        iconAdapter.setImages(icons);
        // Index of the chosen icon; a new type starts with the first one.
        int[] selected = {Math.max(0, icons.indexOf(String.valueOf(type.getImageRes()).replace(ICON_DIR + "/", "")))};
        iconAdapter.setSelectedPosition(selected[0]);
        iconAdapter.setOnImageClickListener(position -> {
            selected[0] = position;
            iconAdapter.setSelectedPosition(position);
            // The whole grid is redrawn, so the old highlight clears as the new one appears.
            iconAdapter.notifyDataSetChanged();
        });
        RecyclerView rvIcons = dialog.findViewById(R.id.rv_type_icons);
        rvIcons.setLayoutManager(new GridLayoutManager(context, 6));
        rvIcons.setAdapter(iconAdapter);
        dialog.findViewById(R.id.qtv_input_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.qtv_input_sure).setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                showErrorTip(topBar, "请输入分类名称");
                return;
            }
            // Writes back into the object passed in. LitePal's save inserts a new row for a fresh
            // object and updates the stored row for one already saved, so editing does not
            // duplicate a type.
            type.setName(text);
            // The prefix is kept in the stored value; it is what the dialog strips off again when
            // the type is reopened.
            type.setImageRes(ICON_DIR + "/" + icons.get(selected[0]));
            type.save();
            dialog.dismiss();
            loadTypes();
        });
        dialog.show();
    }

    private void confirmDelete(TypeBean type) {
        // One type always stays: 倒数日 needs a row to open this screen and a type for new matters.
        if (types.size() == 1) {
            showErrorTip(topBar, "至少保留一个分类");
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("确定删除分类“" + type.getName() + "”和其中的事件吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("删除", (dialog, index) -> {
                    // The matters go first, selected by typeId, so none is left pointing at a
                    // removed type. Then the type row itself is deleted by id.
                    LitePal.deleteAll(Matter.class, "typeId=?", String.valueOf(type.getId()));
                    LitePal.delete(TypeBean.class, type.getId());
                    dialog.dismiss();
                    loadTypes();
                })
                .show();
    }
}
