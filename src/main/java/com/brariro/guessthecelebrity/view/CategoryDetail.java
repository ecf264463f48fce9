/*
 * Edits an existing category's name, or creates a new category. init loads the category named by
 * categoryName, or starts a new Category, and shows its name. Save trims the text, rejects an
 * empty result, writes the category through createOrUpdate and closes the screen. CardDetail opens
 * this screen and reloads its category spinners when it returns.
 */
package com.brariro.guessthecelebrity.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.model.Category;
import com.brariro.guessthecelebrity.service.CategoryService;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl;
import com.brariro.guessthecelebrity.util.StringUtil;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;

public class CategoryDetail
    extends ActionBarSherlockStyle
{

    @Bean(CategoryServiceImpl.class)
    public CategoryService categoryService;
    public EditText editText;
    public String categoryName;
    public Category currentCategory;
    public String actionBarTitle;
    public String labelWarningEmptyCategory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void init()
    {
        getSupportActionBar().setTitle(actionBarTitle);
        editText.setFilters(new InputFilter[] { StringUtil.getFilterAlphaNumeric() });

        // A null or empty categoryName means a new category is being created.
        if (categoryName != null && !categoryName.equals(""))
        {
            try
            {
                currentCategory = categoryService.getByName(categoryName);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        else
            currentCategory = new Category();
        editText.setText(currentCategory.getNomCategorie());
    }

    public void buttonCancel()
    {
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The item is identified only by its title "save", which onOptionsItemSelected matches.
        menu.add("save").setIcon(R.drawable.btn_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if ("save".equals(item.getTitle()))
        {
            // The check runs on the trimmed text, the one that is stored.
            if (editText.getText().toString().trim().equals(""))
            {
                Toast.makeText(this, labelWarningEmptyCategory, 3000).show();
                // Returning false keeps the screen open with nothing written.
                return false;
            }
            currentCategory.setNomCategorie(editText.getText().toString().trim());
            try
            {
                categoryService.createOrUpdate(currentCategory);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }

            // finish comes after the catch, so the screen closes whether or not the write
            // succeeded.
            finish();
        }

        return true;
    }

}
