package app.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.bradetor.tamirkolay.OrderDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Voice button action of the order screen: remembers the field that receives the text and starts
 * speech recognition on the screen's speech launcher (answered by ActivityResultHandler kind 0).
 * Mode picks the prompt: 0 next-service notes, 1 deferred-work note, 2 part name, 3 supplier order
 * note. Sesle yazma: sonuç inputField alanına yazılır.
 */
public final class VoiceInputListener implements Function0<Object> {
    public final OrderDetailActivity activity;
    public final EditText target;
    public final int mode;

    public VoiceInputListener(OrderDetailActivity activity, EditText target, int mode) {
        this.activity = activity;
        this.target = target;
        this.mode = mode;
    }

    /** The speech recognizer request: free form, Turkish first, English as an extra, offline preferred. */
    public static Intent speechIntent(String prompt) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", "tr-TR");
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"tr-TR", "en-US"});
        intent.putExtra("android.speech.extra.PROMPT", prompt);
        intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
        return intent;
    }

    @Override
    public Object invoke() {
        String prompt;
        switch (this.mode) {
            case 0:
                prompt = LocalizedStrings.localize("Bir sonraki servis için notu söyleyin...", "Say the note for the next service...");
                break;
            case 1:
                prompt = LocalizedStrings.localize("Ertelenen işlem notunu söyleyin...", "Say the deferred work note...");
                break;
            case 2:
                prompt = LocalizedStrings.localize("Parça adını söyleyin...", "Say the part name...");
                break;
            default:
                prompt = LocalizedStrings.localize("Sipariş notunu söyleyin...", "Say the order note...");
                break;
        }
        this.activity.inputField = this.target;
        try {
            this.activity.speechLauncher.launch(speechIntent(prompt));
        } catch (Exception e) {
            Toast.makeText(this.activity, LocalizedStrings.localize("Konuşma tanıma açılamadı.", "Could not start voice input."), Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
