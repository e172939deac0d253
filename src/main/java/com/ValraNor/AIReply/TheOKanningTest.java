/*
 * Sends one fixed user question to a chat-completion endpoint and prints the reply text to
 * standard output. The service is built first, then a single-message request is sent
 * synchronously, and the content of the first returned choice is printed.
 */
package com.ValraNor.AIReply;

import com.theokanning.openai.client.OpenAiApi;
import com.theokanning.openai.completion.chat.ChatCompletionRequest;
import com.theokanning.openai.completion.chat.ChatMessage;
import com.theokanning.openai.completion.chat.ChatMessageRole;
import com.theokanning.openai.service.OpenAiService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TheOKanningTest {
    public static void main(String[] args) {
        String your_api_key = "";

        // The setting openai.server (a base URL ending in "/") points the client at another server.
        String chatServer = System.getProperty("openai.server");
        // Without the property, the library's default constructor is used; with it, a client with
        // a 10-second timeout and the default JSON mapper is wrapped in a Retrofit instance
        // rebased onto that URL.
        OpenAiService service = chatServer == null ? new OpenAiService(your_api_key) : new OpenAiService(OpenAiService.defaultRetrofit(OpenAiService.defaultClient(your_api_key, Duration.ofSeconds(10)), OpenAiService.defaultObjectMapper()).newBuilder().baseUrl(chatServer).build().create(OpenAiApi.class));
        final ChatMessage message = new ChatMessage(ChatMessageRole.USER.value(), "Explain quantum computing to me in terms a java programmer would understand. ");
        final List<ChatMessage> messages = new ArrayList<>();
        messages.add(message);
        // maxTokens caps the generated reply at 256 tokens.
        final ChatCompletionRequest request = ChatCompletionRequest.builder().messages(messages).model("gpt-3.5-turbo-1106").maxTokens(256).build();
        final ChatMessage response = service.createChatCompletion(request).getChoices().get(0).getMessage();
        System.out.println(response.getContent());
    }
}
