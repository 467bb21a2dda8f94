/*
 * Edits the single company profile that the print screens read: onCreate fills the text fields and
 * logo image from AppDatabaseHelper, and tapping the logo opens a system image chooser. The save
 * button, the toolbar home button and the back key each call saveCompanyDetails. Saving reads
 * every field plus whatever image the ImageView currently shows, compresses that image to JPEG
 * bytes, stores the whole record and closes the screen.
 */
package com.dalvitix.smartreceipts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.AppDatabaseHelper;

import app.model.CompanyDetails;

import util.AppSettings;

import java.io.ByteArrayOutputStream;

public class ProfileActivity extends AppCompatActivity {

    EditText nameInput;
    EditText addressInput;
    EditText phoneInput;
    EditText emailInput;
    EditText contactInput;
    EditText taxInput;

    Button saveButton;

    TextView taxLabel;
    ImageView logoView;
    AppDatabaseHelper database;
    /**
     * Request code that onActivityResult compares against to recognise the chooser's result. The
     * value 200 matters only in that it is matched there.
     */
    int pickImageRequestCode = 200;

    private void saveCompanyDetails(){
        CompanyDetails companyDetails = new CompanyDetails();
        companyDetails.setName(nameInput.getText().toString());
        // The phoneInput text is stored as the person name, matching how onCreate fills phoneInput
        // from getPersonName.
        companyDetails.setPersonName(phoneInput.getText().toString());
        companyDetails.setAddress(addressInput.getText().toString());
        companyDetails.setTaxNumber(taxInput.getText().toString());
        companyDetails.setContact(contactInput.getText().toString());
        companyDetails.setEmail(emailInput.getText().toString());
        //bitmp get
        BitmapDrawable drawable = (BitmapDrawable)logoView.getDrawable();
        Bitmap bmp = drawable.getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // JPEG at quality 100 still recompresses the image on every save and drops any
        // transparency.
        bmp.compress(Bitmap.CompressFormat.JPEG,100,stream);
        companyDetails.setLogo(stream.toByteArray());
        // The saved bytes are decoded back into the view so that it shows the stored JPEG version.
        Bitmap tmpImg = decodeBitmap(companyDetails.getLogo());
        logoView.setImageBitmap(tmpImg);

        database.saveCompanyDetails(companyDetails);
        Toast.makeText(getApplicationContext(), "Company Details has been saved.",Toast.LENGTH_SHORT).show();
        // The screen closes after every save, whichever of the three triggers called it.
        finish();

    }

    private Bitmap decodeBitmap(byte[] value){
        return BitmapFactory.decodeByteArray(value, 0, value.length);
    }

    void pickImage(){
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // pass the constant to compare it
        // with the returned requestCode
        startActivityForResult(Intent.createChooser(i, "Select Picture"), pickImageRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: cancelling gives a non-OK result, and a different request code
        // belongs to another launch.
        if (resultCode == RESULT_OK && requestCode == pickImageRequestCode) {
            Uri selectedImageUri = data.getData();
            // A result without a URI leaves the current logo unchanged.
            if (null != selectedImageUri) {
                logoView.setImageURI(selectedImageUri);
            }
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        saveCompanyDetails();
        Toast.makeText(getApplicationContext(), "save back.",Toast.LENGTH_SHORT).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();
        if (id==android.R.id.home){
            saveCompanyDetails();
            Toast.makeText(getApplicationContext(), "save back. up btutton",Toast.LENGTH_SHORT).show();
            // Returns false after saving, leaving the home action to default handling;
            // saveCompanyDetails has already called finish.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        nameInput = findViewById(R.id.nameInput);
        phoneInput = findViewById(R.id.phoneInput);
        addressInput = findViewById(R.id.addressInput);
        taxInput = findViewById(R.id.taxInput);
        emailInput = findViewById(R.id.emailInput);
        contactInput = findViewById(R.id.contactInput);
        taxLabel = findViewById(R.id.taxLabel);
        // The tax field's label comes from app settings, the same label PrintHtmlActivity prints
        // in front of the tax number.
        taxLabel.setText(AppSettings.getTaxLabel(this));

        logoView = findViewById(R.id.logoImage);

        database = new AppDatabaseHelper(this);

        CompanyDetails companyDetails = database.getCompanyDetails();

        nameInput.setText(companyDetails.getName());
        phoneInput.setText(companyDetails.getPersonName());
        addressInput.setText(companyDetails.getAddress());
        taxInput.setText(companyDetails.getTaxNumber());
        emailInput.setText(companyDetails.getEmail());
        contactInput.setText(companyDetails.getContact());

        // When no logo is stored, the bundled default image is shown instead.
        if(companyDetails.getLogo() != null){
            Bitmap tmpImg = decodeBitmap(companyDetails.getLogo());
            logoView.setImageBitmap(tmpImg);
        }else{
            logoView.setImageResource(R.drawable.default_logo);
        }

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCompanyDetails();
            }
        });

        // A picked image only changes the view; it reaches the database when saveCompanyDetails
        // runs.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });

    }

}
