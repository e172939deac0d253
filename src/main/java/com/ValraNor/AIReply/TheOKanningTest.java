package com.ValraNor.AIReply;

import com.theokanning.openai.completion.chat.ChatCompletionRequest;
import com.theokanning.openai.completion.chat.ChatMessage;
import com.theokanning.openai.completion.chat.ChatMessageRole;
import com.theokanning.openai.service.OpenAiService;

import java.util.ArrayList;
import java.util.List;

/**
 * Standalone entry point that sends one user message to the chat completion service and prints the
 * reply text.
 */
public class TheOKanningTest {
    public static void main(String[] args) {
        String your_api_key = "";

        OpenAiService service = new OpenAiService(your_api_key);
        final ChatMessage message = new ChatMessage(ChatMessageRole.USER.value(), "Explain quantum computing to me in terms a java programmer would understand. ");
        final List<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        final ChatCompletionRequest request = ChatCompletionRequest.builder().messages(messages).model("gpt-3.5-turbo-1106").maxTokens(256).build();
        // Only the first choice is read; get(0) throws if the response carries no choices. The
        // reply is capped at 256 tokens by the request.
        final ChatMessage response = service.createChatCompletion(request).getChoices().get(0).getMessage();
        System.out.println(response.getContent());
    }
}
