/*
 * Stand-in for the Google fonts provider (authority com.google.android.gms.fonts in the package
 * com.google.android.gms), which only Google Play services hosts: every family it is asked for is
 * answered with a font file this machine has (Debian's fonts-dejavu-core).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat.Columns;

import com.qualetix.onenote.notes.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

public class FontsProviderStandIn extends ContentProvider {
    public static final String AUTHORITY = "com.google.android.gms.fonts";
    public static final String PACKAGE = "com.google.android.gms";
    public static final File FONT_FILE = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");

    /**
     * Installs the provider's package, signed with a certificate that the app's font requests accept,
     * and registers this provider under the fonts authority.
     */
    public static void register(Context context) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = AUTHORITY;
        provider.packageName = PACKAGE;
        provider.name = FontsProviderStandIn.class.getName();
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.providers = new ProviderInfo[]{provider};
        byte[] certificate = FontResourcesParserCompat
                .readCerts(context.getResources(), R.array.com_google_android_gms_fonts_certs).get(1).get(0);
        packageInfo.signatures = new Signature[]{new Signature(certificate)};
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        Robolectric.setupContentProvider(FontsProviderStandIn.class, AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** One font for the queried family: the machine's font file, regular weight, upright. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX,
                Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        // The selection and its arguments are ignored, so even an unknown family gets
        // RESULT_CODE_OK, where the real provider reports a family it lacks as not found.
        cursor.addRow(new Object[]{1, 1, 0, null, 400, 0, Columns.RESULT_CODE_OK});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Every file ID and mode opens the same local file read-only, while the real provider
        // serves the file of the font that the query named.
        return ParcelFileDescriptor.open(FONT_FILE, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
