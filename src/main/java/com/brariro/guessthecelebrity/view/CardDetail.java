/*
 * Edits an existing card, or creates one, together with its links to categories. init loads the
 * card named by cardName, or starts a new Card, loads every category and adds one spinner row per
 * existing CardCategory. Each row is tracked three ways: its CardCategory maps to its spinner in
 * spinnerCategories, its adapter sits in adapterCategories, and removing a saved row queues its
 * link in listCardCategoryToDelete. Saving validates the name and the row count, writes the card,
 * then the new or changed links, then the deletions. Returning from CategoryDetail refills every
 * spinner with the reloaded categories. init reads editText, verticalContainer and the label
 * strings, so these must be set before it runs.
 */
package com.brariro.guessthecelebrity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.R;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brariro.guessthecelebrity.model.Card;
import com.brariro.guessthecelebrity.model.CardCategory;
import com.brariro.guessthecelebrity.model.Category;
import com.brariro.guessthecelebrity.service.CardCategoryService;
import com.brariro.guessthecelebrity.service.CardCategoryServiceImpl;
import com.brariro.guessthecelebrity.service.CardService;
import com.brariro.guessthecelebrity.service.CardServiceImpl;
import com.brariro.guessthecelebrity.service.CategoryServiceImpl;
import com.brariro.guessthecelebrity.util.StringUtil;
import com.googlecode.androidannotations.annotations.Bean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardDetail
    extends ActionBarSherlockStyle
{

    @Bean(CardServiceImpl.class)
    public CardService cardService;
    @Bean(CardCategoryServiceImpl.class)
    public CardCategoryService cardCategoryService;
    @Bean(CategoryServiceImpl.class)
    public CategoryServiceImpl categoryServiceImpl;
    private Card currentCard;
    public String cardName;
    public EditText editText;
    public LinearLayout verticalContainer;
    private List<Category> categories;
    /**
     * Holds one entry per visible row. The key of a saved link is its loaded CardCategory; the key
     * of a row added on screen is a fresh CardCategory whose category is still null.
     */
    private Map<CardCategory, Spinner> spinnerCategories = new HashMap<CardCategory, Spinner>();
    /**
     * Only links that came from the stored card end up here; they are deleted at save time.
     */
    private List<CardCategory> listCardCategoryToDelete = new ArrayList<CardCategory>();
    /**
     * Holds the adapter of every live row, so onActivityResult can refill all of them; a row's
     * adapter leaves this list when the row is removed.
     */
    private List<ArrayAdapter<Category>> adapterCategories = new ArrayList<ArrayAdapter<Category>>();
    public String actionBarTitle;
    public String labelYes;
    public String labelNo;
    public String labelTitleDeleteCategory;
    public String labelTitleSureDelete;
    public String labelWarningEmptyCard;
    public String labelWarningCategoryMandatory;

    /**
     * Adds one horizontal row to verticalContainer: a spinner over the categories and a delete
     * button. The delete button asks for confirmation before removing the row. isNewCategory tells
     * apart a row for a link not yet stored from a row for a loaded link.
     */
    private void addCategorySpinner(final boolean isNewCategory, final CardCategory currentCardCategory)
    {
        LinearLayout linearLayout = new LinearLayout(this);

        final ArrayAdapter<Category> dataAdapter = new ArrayAdapter<Category>(this,
                android.R.layout.simple_spinner_item, categories);
        adapterCategories.add(dataAdapter);
        Spinner spinner = new Spinner(this);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // For a loaded link, the spinner shows its current category. indexOf relies on
        // Category.equals to find that category in the freshly loaded list. A new row keeps the
        // spinner's default first item.
        if (!isNewCategory)
            spinner.setSelection(categories.indexOf(currentCardCategory.getCategory()));
        // The spinner has weight 1 and the button weight 0, so the spinner takes the remaining
        // width and the button keeps its natural size.
        LinearLayout.LayoutParams paramsSpinner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        spinner.setLayoutParams(paramsSpinner);

        linearLayout.addView(spinner);
        spinnerCategories.put(currentCardCategory, spinner);

        ImageButton buttonRemove = new ImageButton(this);
        buttonRemove.setBackgroundResource(R.drawable.btn_delete);
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0.0f);
        buttonRemove.setLayoutParams(paramsButton);
        linearLayout.addView(buttonRemove);

        verticalContainer.addView(linearLayout);

        // Inside the listeners, this is the listener object, so the activity is captured here for
        // the dialog builder.
        final CardDetail detail = this;

        buttonRemove.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                new AlertDialog.Builder(detail).setTitle(labelTitleDeleteCategory)
                                                      .setMessage(labelTitleSureDelete)
                                                      .setPositiveButton(labelYes, new DialogInterface.OnClickListener()
                                                      {
                                                          public void onClick(DialogInterface dialog, int which)
                                                          {
                                                              // A new row was never stored, so taking it off the
                                                              // map is enough. A loaded link must also be deleted
                                                              // from storage at save.
                                                              if (!isNewCategory)
                                                                  listCardCategoryToDelete.add(currentCardCategory);
                                                              // Out of the map too, so that save neither writes
                                                              // nor counts the row.
                                                              spinnerCategories.remove(currentCardCategory);
                                                              verticalContainer.removeView(linearLayout);
                                                              // The adapter is dropped so that a later
                                                              // onActivityResult no longer refills a spinner that
                                                              // has left the screen.
                                                              adapterCategories.remove(dataAdapter);
                                                          }
                                                      })
                                                      .setNegativeButton(labelNo, new DialogInterface.OnClickListener()
                                                      {
                                                          public void onClick(final DialogInterface dialog, final int id)
                                                          {
                                                              dialog.cancel();
                                                          }
                                                      }).show();

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(SampleList.THEME);
    }

    public void init()
    {
        getSupportActionBar().setTitle(actionBarTitle);
        editText.setFilters(new InputFilter[] { StringUtil.getFilterAlphaNumeric() });

        // A null or empty cardName means a new card is being created.
        if (cardName != null && !cardName.equals(""))
        {
            try
            {
                currentCard = cardService.getCardByName(cardName);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }
        else
            currentCard = new Card();
        editText.setText(currentCard.getNameCard());
        try
        {
            // Categories are loaded before any rows are built, because addCategorySpinner builds
            // each adapter from this list.
            categories = categoryServiceImpl.getAll();
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }
        // A card with no links gets no rows; the user must add at least one before save accepts
        // it.
        if (currentCard.getCardCategory() != null)
        {
            for (CardCategory loopCardCategory : currentCard.getCardCategory())
            {
                addCategorySpinner(false, loopCardCategory);
            }
        }
    }

    public void buttonAddCategory()
    {
        // The new link points at the current card but has no category. At save, its null category
        // makes it be written with the spinner's choice.
        CardCategory tmpCardCategory = new CardCategory();
        tmpCardCategory.setCard(currentCard);
        addCategorySpinner(true, tmpCardCategory);
    }

    public void buttonCancel()
    {
        finish();
    }

    public void buttonCreateCategory()
    {
        // onActivityResult reloads categories whatever request or result code comes back, so even
        // a cancelled CategoryDetail triggers a refill.
        startActivityForResult(CategoryDetail_.intent(this).get(), 1);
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
                Toast.makeText(this, labelWarningEmptyCard, 3000).show();
                // Returning false keeps the screen open with nothing written.
                return false;
            }

            // Rows removed by the user are no longer in the map, so removing every row counts as
            // having none.
            if (spinnerCategories.isEmpty())
            {
                Toast.makeText(this, labelWarningCategoryMandatory, 5000).show();
                return false;
            }
            currentCard.setNameCard(editText.getText().toString().trim());
            try
            {
                // The card is written first, so the links written next refer to a stored card.
                cardService.createOrUpdate(currentCard);

                for (Map.Entry<CardCategory, Spinner> loopSpinner : spinnerCategories.entrySet())
                {
                    // A link is written only when it is new or its spinner now shows another
                    // category. For example, a row loaded as Actors and still showing Actors is
                    // skipped; switched to Singers, it gets Singers and is written.
                    if (loopSpinner.getKey().getCategory() == null
                            || !loopSpinner.getKey().getCategory().equals(loopSpinner.getValue().getSelectedItem()))
                    {
                        CardCategory tmpCardCategory = loopSpinner.getKey();
                        tmpCardCategory.setCategory((Category) loopSpinner.getValue().getSelectedItem());
                        cardCategoryService.createOrUpdate(tmpCardCategory);
                    }

                }

                // Deletions run after the writes, inside the same try.
                for (CardCategory loopCardCategory : listCardCategoryToDelete)
                {
                    cardCategoryService.delete(loopCardCategory);
                }

            }

            catch (SQLException e)
            {
                // An SQLException here skips the remaining writes and deletions, and the screen
                // still closes just below.
                e.printStackTrace();
            }

            finish();
        }

        // Any other item is reported as handled without doing anything.
        return true;
    }

    /**
     * Reloads categories and refills every live spinner so a newly created category can be picked;
     * each row keeps the category it showed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        try
        {
            categories = categoryServiceImpl.getAll();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // A Spinner keeps its position, not its item, so each row's category is noted before the
        // refill and chosen again after it.
        Map<Spinner, Object> selectedCategories = new HashMap<Spinner, Object>();
        for (Spinner loopSpinner : spinnerCategories.values())
            selectedCategories.put(loopSpinner, loopSpinner.getSelectedItem());

        // Each adapter is emptied and filled with the new list, so every row offers the newly
        // created category.
        for (ArrayAdapter<Category> loopAdapterCategory : adapterCategories)
        {
            loopAdapterCategory.clear();
            loopAdapterCategory.addAll(categories);
            loopAdapterCategory.notifyDataSetChanged();
        }

        for (Map.Entry<Spinner, Object> loopSelected : selectedCategories.entrySet())
            loopSelected.getKey().setSelection(categories.indexOf(loopSelected.getValue()));

    }

}
