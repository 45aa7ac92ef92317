package com.priravel.Car.BestLamborghiniVenenoWallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Shows an index of all photos in the gallery.
 */
public class Gallery186265 extends AndromoActivity implements PhotoClickListener {
    /**
     * Flag indicating whether the Set Wallpaper feature is enabled.
     */
    private static final boolean WALLPAPER_ENABLED = !PlatformCheck.isWallpaperRestricted();

    /**
     * Flag indicating whether the Share feature is enabled
     */
    private static final boolean SHARE_ENABLED = true;

    /**
     * Internal flag indicating whether the wallpaper setting process has been
     * launched or not. This is used to ensure that a broadcast intent for
     * WALLPAPER_CHANGED only results in a toast when set by this activity.
     */
    private boolean wallpaperPending = false;

    // Broadcast receiver for tracking WALLPAPER_CHANGED broadcasts
    final private BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // The collection of photos in the index
    PhotoAdapter photoAdapter;

    // The current thumbnail size
    private int thumbnailSize = 0;

    // Current column count
    private int columnCount = 0;

    // Current layout mode (0=list, 1=grid)
    private int layoutMode = 1;

    // Used to hold the index of the photo that the options menu is showing
    private int selectedItemIndex;

    /**
     * Permission request code for saving files.
     */
    int permissionRequestCode;


    // RecyclerView components
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    int currentIndex = -1;
    private int lastSelectedIndex = -1;
    /**
     * Static, so a single helper is shared by every instance of this activity.
     */
    private static AndromoActivity.SettingsHelper settingsHelper = new AndromoActivity.SettingsHelper();

    /**
     * Fetch the asset path to the photo associated with the supplied value.
     *
     * @param index The photo index.
     * @return The photo's asset path, or its empty entry unchanged.
     */
    private String getPhotoPath(int index) {

        String[] assets = getResources().getStringArray(R.array.Gallery186265_photo_files);

        // index must lie within the photo_files array, or this throws
        // ArrayIndexOutOfBoundsException.
        String asset = assets[index];

        // A non-empty entry becomes an asset path such as "Gallery186265/gallery_0/<entry>"; an
        // empty entry is returned unchanged.
        if (!"".equals(asset)) {
            asset = "Gallery186265/gallery_0/" + assets[index];
        }

        return asset;
    }

    /**
     * Set the wallpaper for the display to the image at the supplied index.
     *
     * @param index The photo index to use as wallpaper
     */
    private void setAsWallpaper(int index) {
        // Only proceed if wallpaper setting enabled
        if (WALLPAPER_ENABLED) {
            // Different handling required depending on platform support
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    || WallpaperSupport.isChooserSupported()) {
                // Use the default wallpaper launch mechanism.
                launchSetAsWallpaper(index);
            } else {
                // This is a legacy Android platform version. Use legacy method
                // for setting wallpaper.
                String photoPath = getPhotoPath(index);

                // Wallpaper only if we have a valid path
                if (!"".equals(photoPath)) {
                    try {
                        // Set the wallpaper from an input stream directly
                        wallpaperPending = true;
                        // wallpaperPending is set before setStream so that the WALLPAPER_CHANGED
                        // broadcast following it finds the flag set, shows the success toast and
                        // clears it.
                        try (InputStream input = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(input);
                        }
                    } catch (IOException exception) {
                        // Return flag to false and advise of the failure
                        wallpaperPending = false;
                        // The flag was reset above so that a later wallpaper change from elsewhere
                        // does not show a success toast.
                        Toast toaster = Toast.makeText(
                                Gallery186265.this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG);
                        toaster.show();
                    }
                }
            }
        }
    }

    /**
     * Set the wallpaper for the display to the image at the supplied index.
     *
     * @param index The photo index to use as wallpaper
     */
    private void launchSetAsWallpaper(int index) {
        // Only proceed if wallpaper setting enabled
        if (WALLPAPER_ENABLED) {
            String photoPath = getPhotoPath(index);
            // Exit if no photo path was found.
            if ("".equals(photoPath)) {
                return;
            }

            // Copy the image to a public file on disk and fetch the media
            // store Uri reference to it.
            Uri wallpaperUri = createWallpaperFile(index, WALLPAPER_ENABLED);
            File imageFile = new File(wallpaperUri.getPath());
            // Receiving apps get a media store content URI rather than a file path. Null means the
            // file is neither in the media store nor present on disk to insert.
            Uri mediaUri = findOrInsertMediaUri(this, imageFile);
            if (mediaUri == null) {
                return;
            }

            // Create the intent for launching Gallery with 'set as' options
            // being shown.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            // ACTION_ATTACH_DATA with an image type lets the chooser list apps that can use the
            // image, such as wallpaper setters.
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Grants the chosen app access to the content URI for this request.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Create a chooser to launch the intent
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Launch the chooser
            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException exception) {
                // No activity could handle the chooser. Use the alternative
                // mechanism if one is available.
                if (WallpaperSupport.hasAlternative()) {
                    // Returns after the alternative so the legacy stream method below does not
                    // also run.
                    WallpaperSupport.launchAlternative(this);
                    return;
                }

                // Fall back to the legacy action.
                try {
                    // Exit if no photo path was found.
                    if ("".equals(photoPath)) {
                        return;
                    }

                    // Set the wallpaper from an input stream directly.
                    wallpaperPending = true;
                    try {
                        // Last fallback: the asset is streamed straight to the wallpaper without a
                        // file copy.
                        try (InputStream input = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(input);
                        }
                    } catch (IOException e1) {
                        // Return flag to false and advise of the failure
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (NullPointerException e2) {
                    return;
                }
                return;
            }
        }
    }

    /**
     * Fetch the index classes for each of the photo indexes for the application.
     *
     * @return The array of class names supported by this application.
     */
    @Override
    public final String[] getPhotoIndexClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void onPhotoClick(int position) {
        final Class<?> contentClass;

        try {
            // The content activity is loaded by name. If the class is missing, the click is
            // ignored.
            String contentClassName = "com.priravel.Car.BestLamborghiniVenenoWallpaper.Gallery186265_Content";
            contentClass = Class.forName(contentClassName);
            final Intent intent = new Intent(this, contentClass);
            // With CLEAR_TOP, an existing content activity in the task is reused, and any
            // activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content activity reads the clicked position from this extra key.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException exception) {
            return;
        }
    }

    @Override
    protected final boolean isAdsEnabled() {
        return false;
    }

    @Override
    protected final String getActivityName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery186265_activity_title);
    }

    @Override
    protected final boolean isOptionsEnabled() {
        return settingsHelper.isOptionsEnabled(Gallery186265.this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // All values other than -1 must be photo index values we wish to handle
        int index = item.getItemId();
        // The item id carries the adapter position and the group id carries the action (1
        // wallpaper, 3 share), as added in onCreateContextMenu. getAdapterPosition returns -1 for
        // an unbound holder, so -1 is left to the base class.
        if (index != -1) {

            // Send an action based on the action identifier
            switch (item.getGroupId()) {
                // A wallpaper action
                case 1:
                    // Only process if wallpaper setting enabled
                    if (WALLPAPER_ENABLED) {
                        // Save the photo index for use after permission check
                        selectedItemIndex = index;

                        // Check we have permission to write files and request if we don't
                        permissionRequestCode = 2;
                        // Request code 2 must match case 2 in onRequestPermissionsResult, or the
                        // granted result will never reach setAsWallpaper.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before without choosing
                            // not to be asked again. In that case a message is shown first.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Build an explanation message and display the
                                // dialog. The request will be sent when the OK
                                // button is clicked.
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(
                                                    DialogInterface dialogInterface, int i) {
                                                // Only the positive button sends the request; any
                                                // other button closes the dialog and the wallpaper
                                                // is not set.
                                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(
                                                            Gallery186265.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                }
                                            }
                                        };
                                new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);

                            }
                            // The wallpaper is not set here. It is set later from
                            // onRequestPermissionsResult, using selectedItemIndex saved above.
                            return true;
                        }

                        // Otherwise launch the wallpaper intent now
                        setAsWallpaper(index);
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    
                    return true;
                case 3:
                    Intent shareIntent = null;
                    if (SHARE_ENABLED) {
                        // Create the base intent for our share action
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        // Fetch the photo path
                        String photoPath = getPhotoPath(index);

                        // Share only if we reference a valid photo
                        // path
                        if (!"".equals(photoPath)) {
                            // Add the fully-qualified content URI for our
                            // asset, and provide the user with
                            // application choice.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://"
                                            + "com.priravel.Car.BestLamborghiniVenenoWallpaper.provider"
                                            + ".FileAssetProvider" + '/' + photoPath));
                            // The share URI is the provider authority followed by the asset
                            // path. Type image/jpeg is declared above.
                            shareIntent = Intent.createChooser(intent,
                                    getString(R.string.share_using));
                        }
                        // Execute the share intent if it is not null
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    // Return from this event
                    return true;
            }
        }
        // Allow base class to process if not an option explicitly handled
        return super.onContextItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the wallpaper receiver to listen for changes and display a
        // toast if this activity initiated the change.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        // The index is resolved only while it still holds the -1 "not yet resolved" value.
        if(currentIndex == -1)
        {
            currentIndex = PhotoIndexResolver.resolveIndex(Gallery186265.this);
        }
        setupActivity();

        recyclerView = findViewById(R.id.recycler);
        // If we have a valid view
        if (recyclerView != null)
        {
            // Obtain the display information for the application
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // The size is a third of the shorter screen side. On a 1920x1080 landscape screen this
            // is 360, 1920 / 360 = 5.33 rounds up to 6 columns, and the final size is 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = (display.getWidth() / thumbnailSize);
            // Columns are rounded up so the grid always fills the screen width, and thumbnailSize
            // is then recomputed as width / columnCount. For example, 1000x1800 gives a size of
            // min(333, 600) = 333 and 1000 / 333 = 3.003, so 4 columns of 250. A 1080x1920 screen
            // gives min(360, 640) = 360, an exact 3 columns, and stays at 360.
            if (columnCount < (((double) display.getWidth()) / thumbnailSize))
            {
                columnCount++;
            }

            // Scale the columns to fit into the view container
            thumbnailSize = display.getWidth() / columnCount;
            // Adapter changes do not alter the RecyclerView's own size, so it can skip full
            // relayouts.
            recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1, so the grid manager with columnCount columns is used unless
            // the mode is changed.
            switch (layoutMode)
            {
                case 0:
                    // Use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // Use a grid layout manager with number of columns defined by screen size
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    // Use a linear layout manager as fallback
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // Specify the adapter container class
            photoAdapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing is added only to the grid layout.
            if (layoutMode == 1)
            {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        AdManager.showAds(Gallery186265.this, findViewById(R.id.contentAdLayout));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void loadAds() {
        super.loadAds();
        LinearLayout layout = findViewById(R.id.contentAdLayout);
        AdManager.showAds(Gallery186265.this,layout);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // activity.
        super.onDestroy();

        // Unregister the wallpaper receiver
        unregisterReceiver(wallpaperReceiver);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays a message for the outcome setting the wallpaper has had.
     * <p>
     * This is handled via a Broadcast receiver ensuring that only the
     * photoindex application receives success while we have pending wallpaper
     * operations.
     *
     * @see #wallpaperPending
     * @see #wallpaperReceiver
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The receiver hears every wallpaper change for the whole activity lifetime, including
            // ones made by other apps. The flag limits the toast to changes started here, and it
            // is cleared so only one toast is shown per change.
            if (wallpaperPending) {
                // Display a confirmation message
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();

                // Reset the flag to indicate no pending wallpaper.
                wallpaperPending = false;
            }
        }
    }

    /**
     * Received call back from permission request, now finish processing menu
     * item that initiated request in the first place.
     *
     * @param requestCode  Request code we supplied in the request.
     * @param permissions  The list of permissions that were requested.
     * @param grantResults The values assigned to each permission, one per
     *                     permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Matches permissionRequestCode 2 from the wallpaper menu action. A denied or
            // cancelled request does nothing further.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission granted, proceed to wallpaper action
                    setAsWallpaper(selectedItemIndex);
                }
                break;
            }

            // Other requests fall through to super class
            default:
                // Any other request codes are passed to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Internal implementation of the RecyclerView.Adapter for handling the
    // entries in the index list.
    public final static class PhotoAdapter extends RecyclerView.Adapter {
        // The cached image store.
        private ImageCache imageCache = null;

        // The layout inflater instance.
        private final LayoutInflater inflater;

        /**
         * Thumbnails are read from photo_index_files, while getPhotoPath reads photo_files.
         * Context menu positions from this adapter index photo_files, so both arrays are read by
         * the same position.
         */
        int fileArrayResId = R.array.Gallery186265_photo_index_files;
        String[] photoFiles;
        Resources resources;

        // Max width and height of this item
        private int thumbnailWidth;

        // The click listener implementation
        private PhotoClickListener clickListener;

        public PhotoAdapter(Context context, int width, PhotoClickListener clickListener) {
            // Keep a local reference to the layout inflater
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            // The file list is read once here; getItemCount returns its length.
            photoFiles = resources.getStringArray(fileArrayResId);
            this.thumbnailWidth = width;
            this.clickListener = clickListener;
        }

        // Return the size of the data available
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder, so the cast holds.
            PhotoViewHolder photoView = (PhotoViewHolder) holder;
            if ((photoView != null) && (photoView.thumbnail != null)) {
                // Build the app asset URI path
                String path = "Gallery186265/gallery_0/" + photoFiles[position];

                // Set our photo path as the view tag.
                ImageLoadTask task = new ImageLoadTask(photoView.thumbnail, path);
                // The tag holds the path this view is waiting for. It is cleared below when a
                // cached drawable is applied at once.
                photoView.thumbnail.setTag(path);

                // Use the cached drawable straight away if one is available.
                BitmapDrawable displayDrawable = imageCache.loadDrawable(path, task);
                // A cached drawable is shown immediately.
                if (displayDrawable != null) {
                    photoView.thumbnail.setImageDrawable(displayDrawable);
                    photoView.thumbnail.setTag(null);
                }
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Obtain a reference to the layout inflater
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            // Inflate the content view
            View contentView = inflater.inflate(R.layout.index_grid_entry, viewGroup, false);

            // Return the view holder for our layout
            return new PhotoViewHolder(contentView, thumbnailWidth, clickListener);
        }

        // The implementation of an index ViewHolder for the adapter
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            // Holds the image view that will hold the media thumbnail
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * width is used for both dimensions, giving square thumbnails of the thumbnailSize
             * computed in onCreate.
             */
            public PhotoViewHolder(View view, int width, PhotoClickListener clickListener) {
                super(view);
                // Keep a local reference to the click listener
                this.clickListener = clickListener;

                // Listen for click and long press events
                view.setOnClickListener(this);

                // Add the context menu if wallpaper or share enabled
                if (WALLPAPER_ENABLED || SHARE_ENABLED) {
                    // The menu is attached only when at least one of its actions is enabled.
                    view.setOnCreateContextMenuListener(this);
                }

                // Fetch the thumbnail imageview for the thumbnail and set its
                // size
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // May be -1 if the holder was unbound between layout and click; the value is
                    // passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(
                    ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
                // Fetch selected index for event
                int index = getAdapterPosition();

                // Offer the wallpaper and share actions where enabled.
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (WALLPAPER_ENABLED) {
                    // Group 1 with the adapter position as item id pairs with case 1 in
                    // onContextItemSelected. Changing either number breaks the other side.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (SHARE_ENABLED) {
                    // Group 3 pairs with the share case in onContextItemSelected.
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }



    /**
     * Creates a wallpaper file from local asset based on the supplied photo
     * index.
     *
     * @param index           The photo index to use as source for wallpaper.
     * @param nameAsWallpaper Flag indicating whether the file is to be
     *                        named as a wallpaper file.
     * @return The URI to the newly created image.
     */
    private Uri createWallpaperFile(int index, boolean nameAsWallpaper) {
        File targetFile = null;

        // Build the asset path that represents this image
        String assetPath = getPhotoPath(index);

        // Exit if we have no asset to process
        if ("".equals(assetPath)) {
            return null;
        }

        // Fetch filename information from URI
        String uri_filename, file_ext;
        Uri wallpaperUri = null;
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri != null) {
            // For "Gallery186265/gallery_0/car01.jpg" this is "car01.jpg", and the line below
            // gives the extension with its dot, ".jpg".
            uri_filename = assetUri.getLastPathSegment();
            file_ext = uri_filename.substring(uri_filename.lastIndexOf("."));

            // Set the file name based on request
            if (nameAsWallpaper) {
                // Work out filename and filetype for our file
                if ((uri_filename != null) && (!"".equals(uri_filename))) {
                    file_ext = uri_filename.substring(uri_filename.lastIndexOf("."));
                    // Here the source name is replaced but its extension is kept, so every
                    // wallpaper copy is named wallpaper.<ext>, with a number added when that name
                    // is taken.
                    uri_filename = "wallpaper";
                } else {
                    uri_filename = "wallpaper";
                    file_ext = ".jpg";
                }
            } else {
                // Work out share filename and filetype for our temp file
                if ((uri_filename == null) || "".equals(uri_filename)) {
                    // Create a temp file name and type
                    uri_filename = "image";
                    file_ext = ".jpg";
                }
            }

            // Work out where to save the file.
            File photoDirectory;
            // API 8 and later use the public Pictures directory; older versions build the same
            // path under external storage by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                photoDirectory = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES),
                        File.separator + "Best Lamborghini Veneno Cars");
            } else {
                photoDirectory = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                + File.separator + "Best Lamborghini Veneno Cars");
            }

            // Ensure the path is valid
            if (!photoDirectory.exists()) {
                // Creates missing parent directories as well.
                photoDirectory.mkdirs();
            }

            // Create the media file. Be persistent renaming the file as long
            // as a file with the same name already exists.
            String filePath = photoDirectory.getAbsolutePath();
            if (filePath != null) {
                filePath = buildUniqueFilePath(filePath, uri_filename, file_ext);
            }
            if (filePath != null) {
                wallpaperUri = Uri.parse(filePath);
                if (wallpaperUri != null) {
                    targetFile = new File(wallpaperUri.getPath());
                }
            }

            if (targetFile != null) {
                // Open the asset and write the stream contents to disk so it
                // is accessible to other applications.
                try {
                    // openFd only works for assets stored uncompressed in the package. A
                    // compressed asset throws an IOException, which is caught below.
                    AssetFileDescriptor assetFileDescriptor = getResources().getAssets()
                            .openFd(assetPath);
                    copyAssetToFile(assetFileDescriptor, targetFile);
                    // Asks the media scanner to index the new file so other apps and the media
                    // store can see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                } catch (IOException e) {
                    // The partly written file is removed, so findOrInsertMediaUri finds no file
                    // to insert and the caller stops.
                    e.printStackTrace();
                    targetFile.delete();
                }
            }
        }
        // Null only when the photo path is empty or cannot be parsed; after a failed copy the URI
        // names no file.
        return wallpaperUri;
    }

    /**
     * Given a system file, this will seek out an existing Media Uri, or add a
     * new one from the file and return it.
     *
     * @param file The file to add to the Content Resolver
     * @return The Uri for the supplied file.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {

        // Check if this image is already in our database
        String filename = file.getAbsolutePath();
        String[] projection = {MediaStore.Images.Media._ID};
        Uri imageUri = null;
        // Looks the file up by its absolute path in the DATA column; only the first match is used.
        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA
                        + "=? ", new String[]{filename}, null);

        // If we have a valid cursor follow it
        if (imageCursor != null) {
            // Follow the data cursor until the first entry and get name
            if (imageCursor.moveToFirst()) {
                int imageID = imageCursor.getInt(imageCursor.getColumnIndex(
                        MediaStore.Images.Media._ID));

                // Store the matching image
                imageUri = Uri.withAppendedPath(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
            }
            imageCursor.close();
        }

        // If we found an image, return it. Otherwise attempt to insert the
        // file if it exists.
        if ((imageUri == null) && file.exists()) {
            // This is the process for inserting into the MediaStore.
            ContentValues values = new ContentValues();
            // Before API 29 only the path is supplied; the media store fills in the rest. From
            // API 29 it refuses a path and makes its own file, into which the copy is written.
            // insert may return null, which the caller treats as failure.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.DATA, filename);
            } else {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                        + File.separator + file.getParentFile().getName());
            }
            imageUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (imageUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (OutputStream output = context.getContentResolver().openOutputStream(imageUri)) {
                    Files.copy(file.toPath(), output);
                } catch (IOException exception) {
                    return null;
                }
            }
        }

        // Return the image Uri or null if nothing was found/created
        return imageUri;
    }

    /**
     * Build a path based on the starter filename and directory we want to use.
     * If there is already a file with that name this will add a numeric suffix
     * until the filename is unique in that directory.
     *
     * @param directory          The directory to apply the filename to
     * @param starter_filename   The starter filename to use
     * @param starter_extension  The starter extension to use
     * @return The full path to a unique file that does not exist in the target
     * directory.
     */
    private static String buildUniqueFilePath(String directory, String starter_filename,
                                              String starter_extension) {
        String target_filename;
        String target_extension;

        // The incremental value for filename generation
        int increment = 0;

        // Set the initial file paths for the media file
        target_filename = starter_filename + starter_extension;
        target_extension = starter_extension;

        // Create our target file
        File targetFile = new File(directory, target_filename);

        // While file exists increment the value and try again
        while (targetFile.exists()) {
            // increment our count and work out the new image name
            increment++;
            target_filename = starter_filename + increment + target_extension;
            targetFile = new File(directory, target_filename);
        }

        // Return the path with the file scheme prefix
        return "file://" + directory + File.separator + target_filename;
    }

    /**
     * Copy the contents of the asset represented by the supplied asset file
     * descriptor to the supplied file.
     *
     * @param assetDescriptor The descriptor of the source asset
     * @param file            The target file
     */
    private static void copyAssetToFile(AssetFileDescriptor assetDescriptor,
                                        File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(assetDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            // read returns -1 at the end of the stream, and only length bytes are written because
            // the last read may not fill the buffer.
            for (int length; (length = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, length);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            // The exception is rethrown after logging so the caller sees that the copy failed.
            throw exception;
        } finally {
            try {
                // Close the streams if they were successfully opened
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered stream flushes its last partial buffer to disk. Without
                    // the close, the tail of the image would be lost.
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }
}
